/*
 * A guest sign-in screen that serves as an AuthContract view: it owns an AuthPresenter bound to
 * itself and a launcher whose activity results go to CallbackDispatcher. When authentication
 * completes, it returns RESULT_OK and closes.
 */
package com.ixravel.auth.views

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.callbacks.CallbackDispatcher
import auth.AuthContract
import auth.AuthPresenter
import com.ixravel.base.BaseActivity
import com.ixravel.verification.views.VerifyCodeDialogFragment

/** The guest's sign-in screen: its SMS consent request's code fills the code dialog (CallbackDispatcher 13). */
class GuestActivity : BaseActivity(), AuthContract.View {
    val authPresenter = AuthPresenter(this)
    var verifyCodeDialog: VerifyCodeDialogFragment? = null
    /**
     * A property initializer registers the launcher during construction, well before the activity
     * starts, which registerForActivityResult requires.
     */
    val signInLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 13) as ActivityResultCallback<ActivityResult>)

    override fun setPresenter(presenter: Any?) {}

    override fun showError(error: String) = showAlertDialog("", error)

    override fun onAuthCompleted() {
        // The result is set before finish so that the caller receives RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }
}
