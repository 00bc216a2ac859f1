/*
 * Runs one of many small no-argument actions, chosen by an integer kind. The constructor stores a
 * target object and a kind, and invoke casts the target to the type that kind expects and runs the
 * matching branch. Some branches compute and return a value: sets or lists, fragment arguments, a
 * map hash or a wrapper object. Others only cause a side effect, such as an error callback, a
 * dialog or a delayed main-thread task, and return Unit. Since kind never changes, each instance
 * always takes the same branch.
 */
package app.lambdas

import Ac.B_2
import Ac.n_2
import Ac.w_2

import Hb.H_2
import Hb.I_2
import Hb.K_2
import Hb.M_2
import Hb.p0_2
import Hb.r0_2
import Hb.u0_2

import Nb.P_2
import Nb.Q_2
import Nb.V_2

import Qb.L_2

import app.ui.actions.ActivityDialogAction

import android.os.Handler
import android.os.Looper
import android.widget.EditText

import androidx.fragment.app.FragmentActivity

import com.ixravel.auth.views.GuestFragment
import com.ixravel.base.BaseActivity
import com.ixravel.cart.views.CartFragment
import com.ixravel.menu.views.MenuItemFragment
import com.ixravel.newmenu.views.PopularNowFragment
import com.ixravel.notification.views.NotificationFragment
import com.ixravel.order.views.OrderTypeFragment

import gc.G_2

import java.util.Arrays

import kotlin.jvm.internal.Lambda

import app.cart.tasks.ClearCacheTask

/**
 * Both fields are public JVM fields. If target is not the type its kind casts to, invoke throws
 * ClassCastException.
 */
class SwitchLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        // Any kind not listed below, including negative values and values above 28, falls into the
        // final else branch.
        when (kind) {
            0 -> {
                val lambda = target as T5.r_2

                // Uses a HashSet, so a name or address reached both through the attribute loop and
                // the two address loops is stored once.
                val outerCapture = HashSet<Any?>()
                val descriptor = ((lambda.d as n_2).y.h() as Collection<*>).iterator()
                while (descriptor.hasNext()) {
                    val attributes = descriptor.next()
                    // Keeps only the elements that are L_2 or P_2 and records their name; all
                    // other elements are skipped.
                    for (attributeDescriptor in kb.J_2.m(
                        (attributes as Cc.A_2).M(),
                        null,
                        3
                    ) as Collection<Nb.l_2>) {
                        if (attributeDescriptor is L_2 || attributeDescriptor is P_2) {
                            outerCapture.add(attributeDescriptor.name)
                        }
                    }
                }

                val typeId = (lambda.d as n_2).e
                val iterator = (typeId.C as Iterable<gc.y>).iterator()
                val diffChecker = (lambda.d as n_2).l
                while (iterator.hasNext()) {
                    val propInfo = iterator.next()
                    // Each element of C and of H is turned into an entry by the same call, using
                    // the same diffChecker.b argument.
                    val addr = I1.n_2.r(diffChecker.b as ic.e_2, propInfo.f)
                    outerCapture.add(addr)
                }

                (typeId.H as List<G_2>).forEach {
                    val addr = I1.n_2.r(diffChecker.b as ic.e_2, it.f)
                    outerCapture.add(addr)
                }

                // Adding the set to itself gives a set with the same elements.
                return (outerCapture + outerCapture) as Any?
            }

            1 -> {
                val lambda = target as w_2

                val classRef = lambda.n()
                // Returns null when n() yields nothing; otherwise the result joins m(), the keys
                // of c.c and that value.
                if (classRef == null) {
                    return null
                }
                return (lambda.m() + lambda.c.c.keys + classRef) as Any?
            }

            2 -> {
                val lambda = target as B_2
                val context = lambda.k
                return (context.a as yc.k).e.H(lambda.l, context.b as ic.e_2).toList() as Any?
            }

            3 -> {
                val lambda = target as Cc.j_2
                return Cc.h_2(lambda.b()) as Any?
            }

            4 -> {
                val lambda = target as Cc.J_2
                val argument = lambda.b as V_2
                return Cc.c_2.s(argument) as Any?
            }

            5 -> {
                val lambda = target as i8.g_2
                // Does not throw; it returns whatever Ec.k.c builds from the error kind and the
                // target's string form.
                return Ec.k.c(
                    Ec.j_2.CANNOT_COMPUTE_ERASED_BOUND,
                    lambda.toString()
                ) as Any?
            }

            6 -> {
                val lambda = target as EditText
                return lambda.getText() as Any?
            }

            7 -> {
                val lambda = target as Dc.i_2
                val provider = lambda.b
                // If provider is null, the result is null and nothing is invoked.
                return if (provider != null) provider.invoke() as List<*>? else null
            }

            // Kinds 8, 17, 18, 19, 26 and 27 share one pattern: return the fragment's arguments,
            // or throw IllegalStateException naming the fragment when none were set.
            8 -> {
                val lambda = target as MenuItemFragment
                val collector = lambda.getArguments()
                if (collector == null) {
                    throw IllegalStateException(
                        "Fragment " + lambda + " has null arguments"
                    )
                }
                return collector as Any?
            }

            // Kinds 9 and 10 report, through the target's onError callback, that credential
            // manager is not supported on this device, and then return Unit.
            9 -> {
                val e = I.a_2(
                    "androidx.credentials.TYPE_CLEAR_CREDENTIAL_UNSUPPORTED_EXCEPTION",
                    "Your device doesn't support credential manager"
                )
                val tooltipHelper = target as Ed.q_2
                tooltipHelper.onError(e)
                return Unit
            }

            10 -> {
                val e = I.g_2("Your device doesn't support credential manager")
                val event = target as Ed.r_2
                event.onError(e)
                return Unit
            }

            11 -> {
                val lambda = target as Hb.E_2
                val ref = lambda.g()
                return u0_2.a(ref) as Any?
            }

            12 -> {
                return H_2(target as I_2) as Any?
            }

            13 -> {
                return Hb.J_2(target as K_2) as Any?
            }

            14 -> {
                return Hb.L_2(target as M_2) as Any?
            }

            15 -> {
                val bounds = (target as r0_2).a.upperBounds
                // The list is created with a capacity derived from the bounds, and then gets one
                // p0_2 per bound in the same order, each with a null second argument.
                val list = ArrayList<p0_2>(kb.w_2.T(bounds as Iterable<*>, 10))
                for (bound in bounds as Iterable<Cc.A_2>) {
                    list.add(p0_2(bound, null))
                }
                return list as Any?
            }

            16 -> {
                // Sum of entry hashes, array values hashed by content
                val map = target as Map<*, *>
                // An empty map returns 0. A null value fails at keys!! with NullPointerException,
                // and a key that is not a String fails at the cast.
                var hash = 0
                val mapComputer = map.entries.iterator()
                while (mapComputer.hasNext()) {
                    val entryType = mapComputer.next()
                    val keys = entryType.value
                    val parentType = entryType.key as String
                    val hashCode = if (keys is BooleanArray)
                        Arrays.hashCode(keys)
                    else if (keys is CharArray)
                        Arrays.hashCode(keys)
                    else if (keys is ByteArray)
                        Arrays.hashCode(keys)
                    else if (keys is ShortArray)
                        Arrays.hashCode(keys)
                    else if (keys is IntArray)
                        Arrays.hashCode(keys)
                    else if (keys is FloatArray)
                        Arrays.hashCode(keys)
                    else if (keys is LongArray)
                        Arrays.hashCode(keys)
                    else if (keys is DoubleArray)
                        Arrays.hashCode(keys)
                    else if (keys is Array<*>)
                        Arrays.hashCode(keys)
                    else
                        keys!!.hashCode()

                    // Example for the map {"a" to 1}: "a".hashCode() is 97, 97 * 127 is 12319, and
                    // 12319 xor 1 gives 12318. The sum does not depend on the order of entries,
                    // and Int overflow wraps around.
                    hash += hashCode xor (parentType.hashCode() * 127)
                }
                return hash
            }

            17 -> {
                val lambda = target as PopularNowFragment
                val collector = lambda.getArguments()
                if (collector == null) {
                    throw IllegalStateException(
                        "Fragment " + lambda + " has null arguments"
                    )
                }
                return collector as Any?
            }

            18 -> {
                val lambda = target as GuestFragment
                val collector = lambda.getArguments()
                if (collector == null) {
                    throw IllegalStateException(
                        "Fragment " + lambda + " has null arguments"
                    )
                }
                return collector as Any?
            }

            19 -> {
                val lambda = target as NotificationFragment
                val collector = lambda.getArguments()
                if (collector == null) {
                    throw IllegalStateException(
                        "Fragment " + lambda + " has null arguments"
                    )
                }
                return collector as Any?
            }

            // Runs the stored provider once, then clears it. A second call therefore finds f null
            // and throws AssertionError instead of building a new instance.
            20 -> {
                val lambda = target as Mb.k
                val field = lambda.f
                if (field == null) {
                    throw AssertionError("JvmBuiltins instance has not been initialized properly")
                }
                val result = field.invoke() as Mb.i_2
                // Clearing the field only after the provider returns means that a provider which
                // throws stays in place and can be called again.
                lambda.f = null
                return result as Any?
            }

            // Returns the captured target unchanged.
            21 -> {
                return target as Any?
            }

            22 -> {
                val field = (target as Q_2).b as (Any?) -> Any?
                val analytics = field.invoke(Dc.f_2.a)
                // The provider receives Dc.f_2.a. If its result is not a vc.n_2, the cast throws
                // ClassCastException.
                return analytics as vc.n_2
            }

            23 -> {
                val lambda = target as Ob.j_2
                val udid = lambda.a.i(lambda.b).j()
                return udid as Any?
            }

            24 -> {
                val lambda = target as Qb.Q_2
                return (lambda.l.value as List<*>?) as Any?
            }

            25 -> {
                val activity = target as FragmentActivity
                // A FragmentActivity that is not a BaseActivity is skipped quietly, and Unit is
                // still returned.
                val cast = activity as? BaseActivity

                val activityDialog = ActivityDialogAction(1, 5)
                if (cast != null) {
                    activityDialog.invoke(cast)
                }

                return Unit
            }

            26 -> {
                val lambda = target as OrderTypeFragment
                val collector = lambda.getArguments()
                if (collector == null) {
                    throw IllegalStateException(
                        "Fragment " + lambda + " has null arguments"
                    )
                }
                return collector as Any?
            }

            27 -> {
                val lambda = target as CartFragment
                val collector = lambda.getArguments()
                if (collector == null) {
                    throw IllegalStateException(
                        "Fragment " + lambda + " has null arguments"
                    )
                }
                return collector as Any?
            }

            28 -> {
                val lambda = target as j8.h_2
                val runnable = ClearCacheTask(lambda, 17)
                // Posts the task on the main looper with a delay of 500 milliseconds, so the work
                // runs later on the UI thread, never during invoke. The else branch does the same
                // with the other task code.
                Handler(Looper.getMainLooper()).postDelayed(runnable, 500L)

                return Unit
            }

            else -> {
                val lambda = target as j8.j_2
                val runnable = ClearCacheTask(lambda, 18)
                Handler(Looper.getMainLooper()).postDelayed(runnable, 500L)

                return Unit
            }
        }
    }
}
