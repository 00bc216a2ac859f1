package com.ixravel.mukafaa_otp

import android.app.Activity
import com.ixravel.base.BaseActivity

/** The loyalty (Mokafa'a) code step of a payment; its back button goes back (ActionClickListener 3). */
class MukafaaOTPActivity : BaseActivity() {
    @JvmField
    val controller = Controller(this)

    /** The code request's progress closes (CallbackDispatcher 6). */
    fun hideProgress() = dismissDialogs()

    /** Shows why the code request failed; [retry]: whether the code may be asked for again. */
    fun showError(message: String, retry: Boolean) = showAlertDialog("", message)

    /** The screen's action button (ClickDispatcher 2): the step is confirmed, and the screen closes with RESULT_OK. */
    class Controller(val activity: MukafaaOTPActivity) {
        fun onActionClick() {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
