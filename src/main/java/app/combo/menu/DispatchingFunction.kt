/*
 * Runs one of about thirty unrelated deferred computations, selected by the integer tag fixed at
 * construction, and casts the single stored input to whatever type that branch expects. A caller
 * builds an instance with an input and a tag, then later calls invoke, which returns the branch's
 * result as Any?. Side-effect branches return Unit; the others return a built object, collection,
 * map, string, bundle or enum value. Branches share no state and read only the input. A tag paired
 * with the wrong input type fails with ClassCastException at the first cast, and every tag outside
 * 0..28 falls through to the fingerprint branch.
 */
package app.combo.menu

import Qc.G0_2

import android.content.ContentResolver
import android.database.sqlite.SQLiteOpenHelper
import android.media.MediaCodecList
import android.media.MediaDrm
import android.net.Uri
import android.provider.Settings

import androidx.compose.runtime.State
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavInflater
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.R

import com.ixravel.combo.ComboMealActivity
import com.ixravel.curbside.CurbsideFragment
import com.ixravel.digitalcoupons.views.DigitalCouponFragment
import com.ixravel.promotions.views.PromotionFragment
import com.ixravel.promotions.views.PromotionsFragment
import com.ixravel.solosdk.api.models.objects.Campaign

import id.a0_2

import java.security.MessageDigest
import java.util.UUID

import app.adapters.MultiTypeAdapter
import app.callbacks.ItemCallback
import app.promotions.CampaignAdapter

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.PropertyReference1Impl

import p.U0

/**
 * Zero-argument function that runs one of several deferred computations, chosen by [tag],
 * against [input].
 */
class DispatchingFunction(val input: Any?, val tag: Int) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * The result type differs per tag, so each caller must cast the returned value to what its
     * chosen branch produces.
     */
    override fun invoke(): Any? {
        return when (tag) {
            0 -> {
                val holder = input as AdapterHolder
                // If the holder's adapter is null, the safe call skips the refresh, but Unit is
                // still returned.
                holder.adapter?.notifyDataSetChanged()
                Unit
            }
            1 -> {
                val activity = (input as ComboSelectionState).activity as ComboMealActivity
                // Posts an ActivityAction with tag 3 to the UI thread, so that work runs later on
                // the main thread while invoke returns Unit at once.
                activity.runOnUiThread(ActivityAction(activity, 3))
                Unit
            }
            2 -> {
                val adapter = input as MultiTypeAdapter
                // The cast to a ModifierGroup list is unchecked, so a list holding other element
                // types only fails later, when applyVisibilityRules reads an element.
                val items = adapter.secondary as List<com.ixravel.solosdk.api.models.objects.ModifierGroup>
                val selected = adapter.activeItem
                val callback = ItemCallback(adapter, 15)
                (adapter.primary as ComboSelectionState).applyVisibilityRules(items, selected, callback)
                Unit
            }
            3 -> {
                val settings = input as Wb.Jsr305Settings
                // The array order is fixed: the global level first, then an "under-migration:"
                // entry only when b is non-null, then one "@key:level" entry per map entry in map
                // order. For a with description "warn", b null and c {x: strict}, the result is
                // ["warn", "@x:strict"].
                buildList {
                    add(settings.a.description)
                    val migrationLevel = settings.b
                    if (migrationLevel != null) {
                        add("under-migration:" + migrationLevel.description)
                    }
                    for (entry in (settings.c as Map<*, *>).entries) {
                        add("@" + entry.key + ":" + (entry.value as Wb.ReportLevel).description)
                    }
                }.toTypedArray()
            }
            4 -> {
                // The safe cast makes any argument that is not a Tb.s_2 produce a null lookup and
                // so an empty map.
                val argument = (input as Xb.i_2).d as? Tb.s_2
                val mapped =
                    if (argument != null) {
                        (Xb.e_2.b as Map<*, *>)[lc.Name.e(argument.b.name).b()] as Ob.m_2?
                    } else {
                        null
                    }
                val value =
                    if (mapped != null) {
                        val classId = lc.ClassId.j(Kb.FqNames.v)
                        val entryName = lc.Name.e(mapped.name)
                        qc.EnumValue(classId, entryName)
                    } else {
                        null
                    }
                // Yields a one-entry map keyed by Xb.c_2.c only when both the argument type check
                // and the lookup in Xb.e_2.b succeed; any miss gives an empty map.
                if (value != null) mapOf(Pair(Xb.c_2.c, value)) else emptyMap<Any?, Any?>()
            }
            5 -> {
                val argument = (input as Xb.j_2).d
                // Only two argument types are converted, and each goes through Xb.e_2.a. Any other
                // type, or a null from that call, yields an empty map.
                val value =
                    if (argument is Tb.g_2) {
                        Xb.e_2.a(argument.a())
                    } else if (argument is Tb.s_2) {
                        Xb.e_2.a(Q3.c_2.t(argument))
                    } else {
                        null
                    }
                if (value != null) mapOf(Pair(Xb.c_2.b, value)) else emptyMap<Any?, Any?>()
            }
            6 -> {
                // Returns the fragment's argument Bundle itself and throws IllegalStateException
                // when none was set. Tags 10 and 21 repeat this for their fragments.
                val fragment = input as PromotionFragment
                fragment.arguments
                    ?: throw IllegalStateException("Fragment $fragment has null arguments")
            }
            7 -> {
                // The adapter starts with an empty campaign array, and its item listener is an
                // ItemCallback with tag 21 bound to the fragment.
                val campaigns = emptyArray<Campaign>()
                val fragment = input as PromotionsFragment
                val listener = ItemCallback(fragment, 21)
                val adapter = CampaignAdapter()
                adapter.campaigns = campaigns
                adapter.listener = listener
                adapter
            }
            8 -> {
                val scope = input as ac.JvmPackageScope
                // Each part among the map's values is resolved to a member scope through the
                // components object; parts whose resolution returns null are skipped before the
                // list is passed to ud.d_2.M.
                val parts = (t5.Z_2.p(scope.c.i, ac.q_2.x[0]) as Map<*, *>).values
                val scopes = ArrayList<Any>()
                for (part in parts) {
                    val components = scope.b.b as Zb.a_2
                    val memberScope = components.d.a(scope.c, part as Sb.b_2)
                    if (memberScope != null) {
                        scopes.add(memberScope)
                    }
                }
                (ud.d_2.M(scopes) as List<vc.n_2>).toTypedArray()
            }
            9 -> {
                val navController = input as NavController
                // Hands back the controller's NavInflater unchanged.
                navController.navInflater
            }
            10 -> {
                val fragment = input as CurbsideFragment
                fragment.arguments
                    ?: throw IllegalStateException("Fragment $fragment has null arguments")
            }
            11 -> {
                val serializer = input as ed.PolymorphicSerializer
                // Builds a descriptor named "kotlinx.serialization.Polymorphic" with OPEN kind and
                // no type-parameter descriptors, then wraps it together with serializer.a.
                val descriptor =
                    android.support.v4.media.session.a_2.f(
                        "kotlinx.serialization.Polymorphic",
                        gd.PolymorphicKind.OPEN,
                        arrayOf<gd.SerialDescriptor>(),
                        dc.c_2(serializer, 3)
                    )
                gd.b_2(descriptor, serializer.a)
            }
            12 -> {
                val entries = (input as State<*>).value as List<*>
                val composables = ArrayList<Any?>()
                for (entry in entries) {
                    // Keeps only back-stack entries whose destination uses the "composable"
                    // navigator, preserving their order; every entry is cast unchecked.
                    if ((entry as androidx.navigation.NavBackStackEntry).destination.navigatorName == "composable") {
                        composables.add(entry)
                    }
                }
                composables
            }
            13 -> {
                // CoroutineContext.plus lets elements on the right replace same-key elements on
                // the left. So the engine's context overrides the base elements, and the coroutine
                // name added last wins over any name the engine supplies.
                ud.l_2.a0(G0_2(null), va.m_2(Qc.CoroutineExceptionHandler.Key))
                    .plus((input as fa.AndroidClientEngine).a)
                    .plus(Qc.CoroutineName("ktor-android-context"))
            }

            14 -> {
                val descriptor = input as gd.h_2
                a0_2.f(descriptor, descriptor.k)
            }

            15 -> {
                val fragment = input as NavHostFragment
                val context = fragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                // Rebuilds the controller setup of a NavHostFragment. It must run only after
                // attachment, because both context reads throw otherwise.
                val navController = NavHostController(context)
                navController.setLifecycleOwner(fragment)
                navController.setViewModelStore(fragment.viewModelStore)
                val dialogNavigator = androidx.navigation.fragment.DialogFragmentNavigator(fragment.requireContext(), fragment.childFragmentManager)
                val navigatorProvider = navController.navigatorProvider
                navigatorProvider.addNavigator(dialogNavigator)
                val navigatorContext = fragment.requireContext()
                val navigatorFragmentManager = fragment.childFragmentManager
                val fragmentId = fragment.id
                val containerId =
                    if (fragmentId == 0 || fragmentId == -1) R.id.nav_host_fragment_container else fragmentId
                navigatorProvider.addNavigator(FragmentNavigator(navigatorContext, navigatorFragmentManager, containerId))
                // The saved controller state is restored before any graph is set, so the setGraph
                // call below can rebuild the saved back stack.
                val controllerState = fragment.savedStateRegistry
                    .consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                if (controllerState != null) {
                    navController.restoreState(controllerState)
                }
                fragment.savedStateRegistry
                    .registerSavedStateProvider("android-support-nav:fragment:navControllerState", d.f_2(navController, 1))
                val graphState = fragment.savedStateRegistry
                    .consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                if (graphState != null) {
                    // Copies a restored graph id into the arguments, creating a Bundle if needed,
                    // so the read below sees it.
                    fragment.arguments = (fragment.arguments ?: android.os.Bundle()).apply { putInt("android-support-nav:fragment:graphId", graphState.getInt("android-support-nav:fragment:graphId")) }
                }
                fragment.savedStateRegistry
                    .registerSavedStateProvider("android-support-nav:fragment:graphId", d.f_2(fragment, 2))
                // A graph id of 0 means no graph was supplied, and then the controller is returned
                // without a graph.
                val graphId = fragment.arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
                // The inflater is wrapped in lazy, so it is created only if a graph id is found.
                val navInflater = lazy { navController.navInflater }
                if (graphId != 0) {
                    navController.setGraph((navInflater.value as NavInflater).inflate(graphId), null)
                } else {
                    val arguments = fragment.arguments
                    val argumentGraphId = arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
                    val startDestinationArgs =
                        arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    if (argumentGraphId != 0) {
                        navController.setGraph(
                            (navInflater.value as NavInflater).inflate(argumentGraphId),
                            startDestinationArgs
                        )
                    }
                }
                navController
            }

            16 -> {
                (input as ia.t_2).c
            }

            17 -> {
                (input as com.google.crypto.tink.internal.h_2).b()
            }

            18 -> {
                (input as Array<*>).iterator()
            }
            19 -> {
                (input as Iterable<*>).iterator()
            }

            20 -> {
                val holder = input as Wb.B_2
                // runCatching captures any exception from invoke or the cast in a Result instead
                // of throwing it.
                runCatching { (holder.b as f0.x).invoke() as m2.h_2 }
            }

            21 -> {
                val fragment = input as DigitalCouponFragment
                fragment.arguments
                    ?: throw IllegalStateException("Fragment $fragment has null arguments")
            }

            22 -> {
                // Both non-null assertions throw NullPointerException if the resolver or the
                // stored "android_id" setting is absent.
                val contentResolver = (input as U3.f1_2).b as ContentResolver?
                Settings.Secure.getString(contentResolver!!, "android_id")!!
            }
            23 -> {
                val provider = input as n2.a_2
                // Queries that content provider for the "android_id" row. The value is read from
                // column 1, so rows with fewer than two columns are ignored.
                val uri = Uri.parse("content://com.google.android.gsf.gservices")
                val selectionArgs = arrayOf("android_id")
                var gsfId: String? = null
                try {
                    val cursor = provider.a!!.query(uri, null, null, selectionArgs, null)
                    if (cursor != null) {
                        if (cursor.moveToFirst() && cursor.columnCount >= 2) {
                            try {
                                // Parses the column as a decimal long and renders it in hex: "255"
                                // becomes "ff". A parse failure closes the cursor and leaves the
                                // result null.
                                val hexId = java.lang.Long.toHexString(cursor.getString(1).toLong())
                                cursor.close()
                                gsfId = hexId
                            } catch (e: NumberFormatException) {
                                cursor.close()
                            }
                        } else {
                            cursor.close()
                        }
                    }
                } catch (e: Exception) {
                }
                // Null when the query throws, returns no cursor or no row, or parsing fails.
                // Exceptions from the query are swallowed.
                gsfId
            }
            24 -> {
                // The scheme UUID is fixed; the session is closed once the property bytes are
                // read.
                val drm = MediaDrm(UUID(-1301668207276963122L, -6645017420763422227L))
                val deviceUniqueId = drm.getPropertyByteArray("deviceUniqueId")
                drm.close()
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(deviceUniqueId)
                // Formats each digest byte as two lowercase hex digits, so the 32-byte SHA-256
                // output becomes a 64-character string.
                digest.digest().joinToString("") { "%02x".format(it) }
            }
            25 -> {
                val renderer = input as nc.j_2
                val options = renderer.a
                val copy = nc.o_2()
                // Copies every non-static option delegate into a fresh options instance.
                for (field in nc.o_2::class.java.declaredFields) {
                    // 8 is java.lang.reflect.Modifier.STATIC
                    if ((field.modifiers and 8) == 0) {
                        // Opens reflective access so that non-public fields can be read and
                        // written.
                        field.isAccessible = true
                        val delegate = field.get(options) as? nc.n_2
                        if (delegate != null) {
                            val name = field.name
                            Nc.t_2.a0(name, "is", false)
                            val owner = nc.o_2::class
                            val propertyName = field.name
                            val builder = StringBuilder("get")
                            var capitalized = field.name
                            if (capitalized.length > 0) {
                                capitalized = Character.toUpperCase(capitalized[0]) + capitalized.substring(1)
                            }
                            val getterName = builder.append(capitalized).toString()
                            PropertyReference1Impl(owner, propertyName, getterName)
                            // Each delegate is rewrapped with the copy as its owner, keeping its
                            // value a, so the copy never shares delegate objects with the original
                            // options.
                            field.set(copy, nc.n_2(delegate.a, copy))
                        }
                    }
                }
                // Adds two fixed FqNames to the copy's existing set before storing that set
                // through the K delegate.
                val annotations = copy.m() + setOf(Kb.FqNames.p, Kb.FqNames.q)
                copy.K.b(copy, nc.o_2.W[35], annotations)
                copy.a = true
                // The new renderer gets the modified copy, while the renderer passed in keeps its
                // original options object.
                nc.j_2(copy)
            }

            26 -> {
                val factory = input as p0.h_2
                val holder = W.a_2(22)
                holder.b = null
                // Builds the open helper from the factory's a, b and c fields plus a fresh holder
                // whose b is cleared; write-ahead logging follows the factory's e flag.
                val helper: SQLiteOpenHelper = p0.g_2(factory.a, factory.b, holder, factory.c)
                helper.setWriteAheadLoggingEnabled(factory.e)
                helper
            }
            27 -> {
                (input as Cc.U_2).b()
            }


            28 -> {
                // Maps every codec to its name and supported type strings; each non-null assertion
                // throws if the platform reports a null list, entry or name.
                val codecList = (input as Y2.e_2).b as MediaCodecList?
                codecList!!.codecInfos.map { info ->
                    q2.j_2(info!!.name!!, info.supportedTypes!!.map { type -> type.toString() })
                }
            }

            else -> {
                // Returns one of three levels: NOT_SUPPORTED without hardware, SUPPORTED when
                // hardware exists but no fingerprint is enrolled, and ENABLED otherwise.
                val provider = input as U0
                val fingerprintManager = provider.b as FingerprintManagerCompat?
                if (!fingerprintManager!!.isHardwareDetected()) {
                    q2.g_2.NOT_SUPPORTED
                } else if (!(provider.b as FingerprintManagerCompat).hasEnrolledFingerprints()) {
                    q2.g_2.SUPPORTED
                } else {
                    q2.g_2.ENABLED
                }
            }
        }
    }
}
