/*
 * Turns a global-layout callback into a single run of a task.
 */
package layoutlisteners

import android.view.View
import android.view.ViewTreeObserver

/** Runs [task] once, at [view]'s next layout. */
class OneShotLayoutListener(private val task: Runnable, private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener is removed before the task runs, so a layout the task causes cannot run it
        // again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        task.run()
    }
}
