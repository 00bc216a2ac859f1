/*
 * Decides by kind what happens for an order fragment when invoked with an activity. Kind 0 hands
 * the text and fragment to an ActivityTask on the UI thread. Kind 1 updates the order toolbar of a
 * MainActivity, and any other kind updates the toolbar of a NavigationActivity. The result is
 * always Unit.
 */
package app.orders.ui

import com.ixravel.base.BaseActivity
import com.ixravel.history.views.OrderFragment
import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity
import kotlin.jvm.internal.Lambda
import listeners.OrderToolbarClickListener
import tasks.ActivityTask

class OrderActionLambda(val text: String?, val fragment: OrderFragment, val kind: Int) :
    Lambda<Any>(1), (Any) -> Any {

    override fun invoke(view: Any): Any {
        when (kind) {
            0 -> {
                val baseActivity = view as BaseActivity
                // runOnUiThread runs the task on the main thread, immediately when already on it.
                baseActivity.runOnUiThread(
                    ActivityTask(
                        baseActivity,
                        text,
                        fragment,
                        18,
                        false
                    )
                )
            }
            1 -> {
                // Trimming drops every character at or below a space. So " Null " trims to Null
                // and hides the toolbar, as do null and an all-space text.
                val mainActivity = view as MainActivity
                // Only a non-blank text that is not the literal "null" enables the toolbar entry
                if (text != null && text.trim { it <= ' ' }.length > 0 && !text.trim { it <= ' ' }
                        .equals("null", ignoreCase = true)
                ) {
                    mainActivity.setOrderToolbarVisible(true)
                    val listener = OrderToolbarClickListener(
                        mainActivity,
                        text,
                        fragment,
                        2
                    )
                    // The click listener gets variant 2 here and 3 in the NavigationActivity
                    // branch. It is set only when the toolbar is shown, so a hidden toolbar keeps
                    // any listener set earlier.
                    mainActivity.binding.toolbar.toolbarLayout.setOnClickListener(listener)
                } else {
                    mainActivity.setOrderToolbarVisible(false)
                }
            }
            else -> {
                val baseActivity = view as NavigationActivity
                // Applies the same visibility rule as the MainActivity branch.
                if (text != null && text.trim { it <= ' ' }.length > 0 && !text.trim { it <= ' ' }
                        .equals("null", ignoreCase = true)
                ) {
                    baseActivity.setOrderToolbarVisible(true)
                    val listener = OrderToolbarClickListener(
                        baseActivity,
                        text,
                        fragment,
                        3
                    )
                    baseActivity.binding.toolbar.toolbarLayout.setOnClickListener(listener)
                } else {
                    baseActivity.setOrderToolbarVisible(false)
                }
            }
        }
        return Unit
    }
}
