package dialogs

import com.ixravel.base.BaseActivity

/** On [activity]'s UI thread: kind 1 closes its open dialogs. */
class DialogTask(private val activity: BaseActivity, private val kind: Int) : Runnable {
    override fun run() = activity.dismissDialogs()
}
