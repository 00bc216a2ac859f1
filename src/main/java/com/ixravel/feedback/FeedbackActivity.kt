package com.ixravel.feedback

import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import app.textwatch.MultiTextWatcher
import com.ixravel.base.BaseActivity
import core.AppManager

/** The feedback screen: the text the customer types (its digits written 0-9) and a picked image. */
class FeedbackActivity : BaseActivity() {
    class Binding(val feedbackInput: EditText)

    lateinit var binding: Binding
    var enteredText = ""
    var selectedUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding(EditText(this))
        binding.feedbackInput.hint = AppManager.getInstance().getTranslations("leave_us_caps", "LEAVE US")
        binding.feedbackInput.addTextChangedListener(MultiTextWatcher(this, 13))
        setContentView(binding.feedbackInput)
    }

    companion object {
        /** The image the customer picked to send with the feedback. */
        @JvmStatic
        fun handleSelectedUri(activity: FeedbackActivity, uri: Uri) {
            activity.selectedUri = uri
        }
    }
}
