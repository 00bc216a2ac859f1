/*
 * Builds the register form: four inputs with translated hints, a register button and a Google
 * button handed to ClickDispatcher. The register button clears the old error, shows the loading
 * dialog and passes the four values to the parent AuthFragment's presenter. As an AuthContract
 * view, the fragment shows register, login, social-login and verification errors in one error
 * text, and a mobile error on the mobile field.
 */
package com.ixravel.auth.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.ui.listeners.ClickDispatcher
import auth.AuthContract
import base.BaseFragment
import com.ixravel.R
import helpers.AppHelpers

/** The register page of the sign-in screen: name, email, mobile and password, or a Google account. */
class RegisterFragment : BaseFragment(), AuthContract.View {
    /**
     * The inputs are ordered name, email, mobile, password; the hint list, the destructuring in
     * the click handler and index 2 in onMobileError all depend on that order.
     */
    private lateinit var inputs: List<EditText>
    private lateinit var errorText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_register, container, false)
        inputs = listOf(R.id.nameInput, R.id.emailInput, R.id.mobileInput, R.id.passwordInput).map { root.findViewById(it) }
        listOf("name" to "Name", "email" to "Email", "mobile" to "Mobile", "password" to "Password").forEachIndexed { i, (key, text) ->
            inputs[i].hint = AppHelpers.getTranslation(key, text, null)
        }
        errorText = root.findViewById(R.id.errorText)
        val register = root.findViewById<TextView>(R.id.registerButton)
        AppHelpers.setTranslatedText("register", "Register", register)
        register.setOnClickListener {
            errorText.text = ""
            showLoadingDialog()
            val (name, email, mobile, password) = inputs.map { it.text.toString() }
            (parentFragment as AuthFragment).authPresenter.register(name, email, mobile, password)
        }
        val google = root.findViewById<TextView>(R.id.googleButton)
        AppHelpers.setTranslatedText("sign_in_with_google", "Sign in with Google", google)
        google.setOnClickListener(ClickDispatcher(this, 6))
        return root
    }

    override fun onRegisterError(error: String) {
        errorText.text = error
    }

    override fun onLoginError(error: String) = onRegisterError(error)

    override fun onSocialLoginError(error: String) = onRegisterError(error)

    override fun onVerificationError(error: String) = onRegisterError(error)

    /** The mobile number was refused: the error shows on its field. */
    override fun onMobileError(error: String) {
        inputs[2].error = error
    }
}
