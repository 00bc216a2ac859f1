/*
 * A guest page fragment that serves as an AuthContract view. It inflates its layout, keeps the
 * mobile input in a small hand-made binding and watches that input's text with MultiTextWatcher.
 * It also holds an AuthPresenter bound to itself, the two code dialogs, an optional SMS receiver
 * and a launcher whose activity results go to TaggedCallback. When authentication completes, it
 * goes back through the host activity; when it is destroyed, it unregisters any receiver that was
 * set.
 */
package com.ixravel.auth.views

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.receivers.SmsRetrieverReceiver
import app.relay.TaggedCallback
import app.textwatch.MultiTextWatcher
import auth.AuthContract
import auth.AuthPresenter
import base.BaseFragment
import com.ixravel.R
import com.ixravel.verification.views.CodeDialogFragment
import com.ixravel.verification.views.VerifyCodeDialogFragment

/** The guest's page: the mobile to send an order's code to; the code's SMS fills the code dialog. */
class GuestFragment : BaseFragment(), AuthContract.View {
    /**
     * This field is assigned in onCreateView; because it is lateinit, reading it before then
     * throws.
     */
    lateinit var binding: GuestBinding
    val authPresenter = AuthPresenter(this)
    var codeDialog: CodeDialogFragment? = null
    var verifyCodeDialog: VerifyCodeDialogFragment? = null
    var smsReceiver: SmsRetrieverReceiver? = null

    /** Shows the SMS consent request; its answer's code goes to the code dialog (TaggedCallback). */
    var signInLauncher: ActivityResultLauncher<Intent>? = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), TaggedCallback(this, 16) as ActivityResultCallback<ActivityResult>)

    class GuestBinding(val guestInput: EditText)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_guest, container, false)
        binding = GuestBinding(root.findViewById(R.id.guestInput))
        binding.guestInput.addTextChangedListener(MultiTextWatcher(this, 4))
        return root
    }

    override fun onAuthCompleted() {
        activity?.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A receiver is unregistered only if one was set and only while the fragment still has an
        // activity.
        smsReceiver?.let { activity?.unregisterReceiver(it) }
    }
}
