package com.ixravel.feedback

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.feedback.DispatchWrapper
import app.textwatch.MultiTextWatcher
import com.ixravel.base.BaseActivity
import core.AppManager

/** The feedback screen: the text the customer types (its digits written 0-9) and a picked image. */
class FeedbackActivity : BaseActivity() {
    class Binding(val feedbackInput: EditText)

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
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(binding.feedbackInput)
            addView(attach)
        })
    }

    companion object {
        /** The image the customer picked to send with the feedback. */
        @JvmStatic
        fun handleSelectedUri(activity: FeedbackActivity, uri: Uri) {
            activity.selectedUri = uri
        }
    }
}
