package ui

import com.ixravel.base.BaseActivity

/** Shows [message] in an alert on [activity]; kind 1 first closes the dialogs already open (e.g. the loading one). */
class DialogRunnable(private val activity: BaseActivity, private val message: String, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) activity.dismissDialogs()
        activity.showAlertDialog("", message)
    }
}
