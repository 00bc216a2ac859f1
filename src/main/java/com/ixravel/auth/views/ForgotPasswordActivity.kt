package com.ixravel.auth.views

import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.ui.listeners.ClickDispatcher
import com.ixravel.base.BaseActivity
import core.AppManager
import password.ForgotPasswordPresenter
import password.ForgotPasswordView

/**
 * The forgot-password screen, which the login page's link opens: the email to send the reset to; the server's answer
 * shows in an alert. Its back button closes it (ClickDispatcher 5).
 */
class ForgotPasswordActivity : BaseActivity(), ForgotPasswordView {
    val presenter = ForgotPasswordPresenter(this)
    lateinit var emailInput: EditText
    lateinit var sendButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val translations = AppManager.getInstance()
        val back = Button(this).apply {
            text = translations.getTranslations("back", "Back")
            setOnClickListener(ClickDispatcher(this@ForgotPasswordActivity, BACK_CLICK_ACTION))
        }
        emailInput = EditText(this).apply {
            inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            hint = translations.getTranslations("email", "Email")
        }
        sendButton = Button(this).apply {
            text = translations.getTranslations("send", "Send")
            setOnClickListener {
                showLoadingDialog()
                presenter.resetPassword(emailInput.text.toString())
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            listOf(back, emailInput, sendButton).forEach { addView(it) }
        })
    }

    override fun showError(message: String) = showAnswer(message)

    override fun showSuccess(message: String) = showAnswer(message)

    /** The server's answer: the loading dialog closes and an alert tells it. */
    private fun showAnswer(message: String) {
        dismissDialogs()
        showAlertDialog("", message)
    }

    companion object {
        /** ClickDispatcher's action that closes this screen. */
        const val BACK_CLICK_ACTION = 5
    }
}
