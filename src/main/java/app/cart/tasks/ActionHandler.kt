/*
 * Turns one call with a single untyped argument into one of many small actions, all using the same
 * stored text, chosen by the index fixed at construction. Indices 0 to 2 navigate from a fragment
 * and pass the text as "order_id". Indices 3 to 5 and 7 to 11 show dialogs, alerts or toasts on a
 * BaseActivity. Indices 6 and 12 return computed values. Index 13 onward, and any index past 28 or
 * below 0, feed the text into a FunctionSignatureBuilder. Each branch casts and force-unwraps the
 * argument, so its runtime type must match the branch.
 */
package app.cart.tasks

import android.os.Bundle
import android.widget.Toast

import androidx.navigation.NavAction
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph

import com.ixravel.base.BaseActivity
import com.ixravel.cart.views.CartFragment
import com.ixravel.newmenu.views.NewMenuFragment
import com.ixravel.newmenu.views.NewMenuHomePageFragment

import alerts.AlertActions
import kotlin.jvm.internal.Lambda
import core.AppManager
import androidx.navigation.fragment.NavHostFragment
import selection.Selection
import signatures.FunctionSignatureBuilder
import signatures.QualifierPresets
import strings.StringFunctions
import types.PrimitiveType
import ui.DialogRunnable

/**
 * Because text and actionIndex are immutable, an instance performs the same action with the same
 * text on every call.
 */
class ActionHandler(private val text: String, private val actionIndex: Int) : Lambda<Any>(1),
    Function1<Any?, Any> {
    /**
     * Only index 6 (the select result) and index 12 (a Boolean) return their own value; every
     * other branch falls through to Unit at the end.
     */
    override fun invoke(p1: Any?): Any {
        when (actionIndex) {
            0 -> {
                // The argument must be a NewMenuFragment hosted under a NavHostFragment, since
                // findNavController throws if it finds no controller.
                val fragment = p1 as NewMenuFragment?
                val actionId = 2131361907
                val navController = NavHostFragment.findNavController(fragment!!)
                if (navController != null) {
                    val destinationCurrent: NavDestination? = navController.currentDestination
                    if (destinationCurrent != null) {
                        // The graph for the lookup is the current destination when that is a
                        // NavGraph, otherwise the graph containing it; if there is no parent,
                        // graph is null and the guard below skips navigation.
                        val graph =
                            if (destinationCurrent is NavGraph) destinationCurrent else destinationCurrent.parent
                        // The action is looked up from the current destination, so a repeated tap
                        // after the screen has already changed finds no action and does nothing,
                        // where navigate would throw on an unknown action.
                        val action: NavAction? = destinationCurrent.getAction(actionId)
                        if (action != null) {
                            // navigate only when the action's target exists in the graph
                            if (action.destinationId != 0 && graph != null && graph.findNode(
                                    action.destinationId
                                ) != null
                            ) {
                                // The stored text is the only argument, under the key "order_id",
                                // and no NavOptions are passed.
                                val args = Bundle()
                                args.putString("order_id", text)
                                navController.navigate(actionId, args, null)
                            }
                        }
                    }
                }
            }
            // Same checks and argument as index 0, but it starts from a NewMenuHomePageFragment
            // and uses its own action id, which must be reachable from that fragment's
            // destination.
            1 -> {
                val fragment = p1 as NewMenuHomePageFragment?
                val actionId = 2131361890
                val navController = NavHostFragment.findNavController(fragment!!)
                if (navController != null) {
                    val destinationCurrent: NavDestination? = navController.currentDestination
                    if (destinationCurrent != null) {
                        val graph =
                            if (destinationCurrent is NavGraph) destinationCurrent else destinationCurrent.parent
                        val action: NavAction? = destinationCurrent.getAction(actionId)
                        if (action != null) {
                            if (action.destinationId != 0 && graph != null && graph.findNode(
                                    action.destinationId
                                ) != null
                            ) {
                                val args = Bundle()
                                args.putString("order_id", text)
                                navController.navigate(actionId, args, null)
                            }
                        }
                    }
                }
            }
            // Same flow from a CartFragment with a third action id; a change to the guard or to
            // the "order_id" key has to be repeated in all three branches.
            2 -> {
                val fragment = p1 as CartFragment?
                val actionId = 2131361867
                val navController = NavHostFragment.findNavController(fragment!!)
                if (navController != null) {
                    val destinationCurrent: NavDestination? = navController.currentDestination
                    if (destinationCurrent != null) {
                        val graph =
                            if (destinationCurrent is NavGraph) destinationCurrent else destinationCurrent.parent
                        val action: NavAction? = destinationCurrent.getAction(actionId)
                        if (action != null) {
                            if (action.destinationId != 0 && graph != null && graph.findNode(
                                    action.destinationId
                                ) != null
                            ) {
                                val args = Bundle()
                                args.putString("order_id", text)
                                navController.navigate(actionId, args, null)
                            }
                        }
                    }
                }
            }
            // Indices 3 and 4 differ only in the last DialogRunnable argument. runOnUiThread runs
            // the runnable at once on the main thread or posts it there, so these branches may be
            // invoked from a background thread.
            3 -> {
                val activity = p1 as BaseActivity?
                activity!!.runOnUiThread(DialogRunnable(activity, text, 0))
            }
            4 -> {
                val activity = p1 as BaseActivity?
                activity!!.runOnUiThread(DialogRunnable(activity, text, 1))
            }
            // Calls showAlertDialog directly with the text, without dismissing open dialogs first
            // as indices 8 and 11 do.
            5 -> {
                val activity = p1 as BaseActivity?
                activity!!.showAlertDialog("", text)
            }
            6 -> {
                val selection = p1 as Selection?
                return StringFunctions.select(text, selection!!)
            }
            // Dismisses dialogs, then shows the text as a short toast; index 9 repeats exactly
            // these calls.
            7 -> {
                val activity = p1 as BaseActivity?
                activity!!.dismissDialogs()
                Toast.makeText(
                    activity, text, Toast.LENGTH_SHORT
                ).show()
            }
            // Dismisses dialogs before showing the alert; index 11 makes the same two calls.
            8 -> {
                val activity = p1 as BaseActivity?
                activity!!.dismissDialogs()
                activity.showAlertDialog("", text)
            }
            9 -> {
                val activity = p1 as BaseActivity?
                activity!!.dismissDialogs()
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
            }
            // The button label is the translation looked up under "ok" on each run, paired with
            // AlertActions.DEFAULT, and open dialogs are left as they are.
            10 -> {
                val activity = p1 as BaseActivity?
                activity!!.showAlertDialog(
                    "", text, AppManager.getInstance().getTranslations("ok"), AlertActions.DEFAULT
                )
            }
            11 -> {
                val activity = p1 as BaseActivity?
                activity!!.dismissDialogs()
                activity.showAlertDialog("", text)
            }
            12 -> {
                // Returns whether the argument equals the text. Because text is non-null, a null
                // argument gives false. This is the only branch that accepts null without
                // throwing.
                val other = p1 as String?
                return other == text
            }
            // Indices 13 to 28 and the default branch differ only in which builder calls they
            // make, in what order, and how many qualifiers each call gets. Every call passes the
            // text first and spreads a fresh array, so index 13 sends one parameter with two
            // DEFAULT qualifiers.
            13 -> {
                val navData2 = p1 as FunctionSignatureBuilder?
                val name1 = arrayOf(QualifierPresets.DEFAULT, QualifierPresets.DEFAULT)
                navData2!!.parameter(text, *name1)
            }
            14 -> {
                val componentName = p1 as FunctionSignatureBuilder?
                val type1 = arrayOf(QualifierPresets.DEFAULT)
                componentName!!.parameter(text, *type1)
            }
            // Makes two separate parameter calls with one DEFAULT qualifier each, unlike index
            // 13's single call with two.
            15 -> {
                val pageStack = p1 as FunctionSignatureBuilder?
                val type2 = arrayOf(QualifierPresets.DEFAULT)
                val name2 = arrayOf(QualifierPresets.DEFAULT)
                pageStack!!.parameter(text, *name2)
                pageStack.parameter(text, *type2)
            }
            16 -> {
                val type3 = p1 as FunctionSignatureBuilder?
                val type3_ = arrayOf(QualifierPresets.DEFAULT)
                val name2 = arrayOf(QualifierPresets.DEFAULT)
                type3!!.parameter(text, *name2)
                type3.returns(text, *type3_)
            }
            // Uses three single-qualifier arrays: the first two go to parameter calls and the last
            // to returns, in that order.
            17 -> {
                val deepLinkIntent = p1 as FunctionSignatureBuilder?
                val type8 = arrayOf(QualifierPresets.DEFAULT)
                val name2 = arrayOf(QualifierPresets.DEFAULT)
                val rawUrl = arrayOf(QualifierPresets.DEFAULT)
                deepLinkIntent!!.parameter(text, *type8)
                deepLinkIntent.parameter(text, *name2)
                deepLinkIntent.returns(text, *rawUrl)
            }
            18 -> {
                val type5 = p1 as FunctionSignatureBuilder?
                val type5p2 = arrayOf(QualifierPresets.DEFAULT)
                type5!!.returns(text, *type5p2)
            }
            // Here the return is set with returnsPrimitive(PrimitiveType.BOOLEAN), so the text is
            // used only for the parameter.
            19 -> {
                val deepLinkIntent = p1 as FunctionSignatureBuilder?
                val type8 = arrayOf(QualifierPresets.DEFAULT, QualifierPresets.DEFAULT)
                deepLinkIntent!!.parameter(text, *type8)
                deepLinkIntent.returnsPrimitive(PrimitiveType.BOOLEAN)
            }
            20 -> {
                val deepLinkIntent = p1 as FunctionSignatureBuilder?
                val type9 = arrayOf(QualifierPresets.DEFAULT, QualifierPresets.DEFAULT)
                deepLinkIntent!!.returns(text, *type9)
            }
            21 -> {
                val pageStack = p1 as FunctionSignatureBuilder?
                val type9 = arrayOf(QualifierPresets.DEFAULT, QualifierPresets.DEFAULT)
                pageStack!!.returns(text, *type9)
            }
            22 -> {
                val componentName = p1 as FunctionSignatureBuilder?
                val type11 = arrayOf(QualifierPresets.DEFAULT, QualifierPresets.DEFAULT)
                componentName!!.parameter(text, *type11)
            }
            // Sends one parameter with three DEFAULT qualifiers; index 27 sends four in one call.
            23 -> {
                val pageStack = p1 as FunctionSignatureBuilder?
                val type12 = arrayOf(QualifierPresets.DEFAULT, QualifierPresets.DEFAULT, QualifierPresets.DEFAULT)
                pageStack!!.parameter(text, *type12)
            }
            // Indices 24 and 25 make identical calls: two parameters, then a returns call spread
            // from the shared QualifierPresets.RETURN_DEFAULTS array instead of a local one.
            24 -> {
                val deepLinkIntent = p1 as FunctionSignatureBuilder?
                val type13p1 = arrayOf(QualifierPresets.DEFAULT)
                val name2 = arrayOf(QualifierPresets.DEFAULT)
                deepLinkIntent!!.parameter(text, *name2)
                deepLinkIntent.parameter(text, *type13p1)
                deepLinkIntent.returns(text, *QualifierPresets.RETURN_DEFAULTS)
            }
            25 -> {
                val type4 = p1 as FunctionSignatureBuilder?
                val type4p1 = arrayOf(QualifierPresets.DEFAULT)
                val name2 = arrayOf(QualifierPresets.DEFAULT)
                type4!!.parameter(text, *name2)
                type4.parameter(text, *type4p1)
                type4.returns(text, *QualifierPresets.RETURN_DEFAULTS)
            }
            26 -> {
                val deepLinkIntent = p1 as FunctionSignatureBuilder?
                val type8 = arrayOf(QualifierPresets.DEFAULT)
                val name2 = arrayOf(QualifierPresets.DEFAULT)
                val rawUrl = arrayOf(QualifierPresets.DEFAULT)
                deepLinkIntent!!.parameter(text, *type8)
                deepLinkIntent.parameter(text, *name2)
                deepLinkIntent.parameter(text, *rawUrl)
                deepLinkIntent.returnsPrimitive(PrimitiveType.BOOLEAN)
            }
            27 -> {
                val hash = p1 as FunctionSignatureBuilder?
                val orderDynamicFieldHashHashMap = arrayOf(
                    QualifierPresets.DEFAULT,
                    QualifierPresets.DEFAULT,
                    QualifierPresets.DEFAULT,
                    QualifierPresets.DEFAULT
                )
                hash!!.parameter(text, *orderDynamicFieldHashHashMap)
            }
            // Only this branch and the default one use QualifierPresets.SECONDARY; here it follows
            // a DEFAULT.
            28 -> {
                val deepLinkIntent = p1 as FunctionSignatureBuilder?
                val type8 = arrayOf(QualifierPresets.DEFAULT, QualifierPresets.SECONDARY)
                deepLinkIntent!!.returns(text, *type8)
            }
            else -> {
                // Any index outside 0 to 28, for example 29 or -1, ends up here and needs a
                // FunctionSignatureBuilder argument.
                val pageStack = p1 as FunctionSignatureBuilder?
                val type12 = arrayOf(QualifierPresets.SECONDARY)
                pageStack!!.returns(text, *type12)
            }
        }
        return Unit
    }
}
