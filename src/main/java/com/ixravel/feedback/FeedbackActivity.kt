/*
 * Builds a feedback form in code: a text field, an attach button that opens an image picker, and a
 * send button. send reads enteredText and selectedUri, which handleSelectedUri sets. It then
 * encodes the image as base64, shows a loading dialog and posts both. On success the screen closes
 * with a thank-you toast; on error an alert shows and the form stays open.
 */
package com.ixravel.feedback

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import api.ApiClient
import app.feedback.DispatchWrapper
import app.relay.ResultHandler
import app.textwatch.MultiTextWatcher
import com.ixravel.base.BaseActivity
import com.ixravel.util.handler.ErrorHandler
import core.AppManager

/** The feedback screen: the text the customer types (its digits written 0-9) and a picked image, sent to the server. */
class FeedbackActivity : BaseActivity() {
    class Binding(val feedbackInput: EditText)

    /**
     * Set in onCreate and holding only the input field; reading it before then throws, since it is
     * lateinit.
     */
    lateinit var binding: Binding
    var enteredText = ""
    var selectedUri: Uri? = null

    /** The image picker; what it hands back is attached (DispatchWrapper's result kinds). */
    @Suppress("UNCHECKED_CAST")
    val imagePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        DispatchWrapper(this, 0) as ActivityResultCallback<ActivityResult>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding(EditText(this))
        binding.feedbackInput.hint = AppManager.getInstance().getTranslations("leave_us_caps", "LEAVE US")
        binding.feedbackInput.addTextChangedListener(MultiTextWatcher(this, 13))
        val attach = Button(this)
        attach.text = AppManager.getInstance().getTranslations("attach_image", "Attach image")
        attach.setOnClickListener { imagePicker.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*")) }
        val send = Button(this)
        send.text = AppManager.getInstance().getTranslations("send", "Send")
        send.setOnClickListener { send() }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(binding.feedbackInput)
            addView(attach)
            addView(send)
        })
    }

    /** Posts the text typed and the picked image (base64) to the server, which keeps them; an empty text is not sent. */
    private fun send() {
        // Whitespace-only text also returns here, before any dialog or network call, even when an
        // image is picked.
        if (enteredText.isBlank()) return
        // With no picked image this stays null. Otherwise the whole stream is read into memory on
        // the calling thread and encoded as one base64 line, and use closes the stream.
        val image = selectedUri?.let { contentResolver.openInputStream(it) }?.use { Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) }
        showLoadingDialog()
        ApiClient.getInstance().sendFeedback(enteredText, image, object : ResultHandler {
            override fun onSuccess(result: Any?) {
                // Both outcomes dismiss the loading dialog shown before the request.
                dismissDialogs()
                val thanks = AppManager.getInstance().getTranslations("feedback_sent", "Thank you for your feedback")
                Toast.makeText(this@FeedbackActivity, thanks, Toast.LENGTH_SHORT).show()
                // Only success closes the screen; after an error the text and image stay, so send
                // can be tried again.
                finish()
            }

            override fun onError(error: Any?) {
                dismissDialogs()
                // The alert has an empty title; ErrorHandler builds the message, given the
                // translated an_error_occurred text.
                showAlertDialog("", ErrorHandler.getErrorMessage(error, AppManager.getInstance().getTranslations("an_error_occurred"), null))
            }
        })
    }

    companion object {
        /** The image the customer picked to send with the feedback. */
        @JvmStatic
        fun handleSelectedUri(activity: FeedbackActivity, uri: Uri) {
            // Only stores the Uri; the image is not read until send.
            activity.selectedUri = uri
        }
    }
}
