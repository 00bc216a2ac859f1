/*
 * Shows the sign-in form and hands the typed mobile or email and password to the enclosing
 * AuthFragment's presenter, which reports back through the AuthContract.View callbacks at the end.
 * [binding] links the two sides: onCreateView stores the looked-up views, and the error callbacks
 * write into its error text. The fragment must sit inside an AuthFragment, since the login and
 * language clicks cast parentFragment to it.
 */
package authviews

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.textwatch.MultiTextWatcher
import auth.AuthContract
import base.BaseFragment
import com.ixravel.R
import com.ixravel.auth.views.AuthFragment
import com.ixravel.auth.views.ForgotPasswordActivity
import core.AppSettings
import helpers.AppHelpers

/**
 * The login page of the sign-in screen: mobile or email and password; the sign-in's errors show under the form; its
 * link opens the forgot-password screen, and the app's other language is offered.
 */
class LoginFragment : BaseFragment(), AuthContract.View {
    /**
     * Null until onCreateView runs; the safe calls in onLoginError drop an error that arrives
     * before the views exist.
     */
    var binding: LoginBinding? = null

    class LoginBinding(val loginInput: EditText, val passwordInput: EditText, val errorText: TextView)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_login, container, false)
        val views = LoginBinding(root.findViewById(R.id.loginInput), root.findViewById(R.id.passwordInput), root.findViewById(R.id.errorText))
        binding = views
        views.loginInput.hint = AppHelpers.getTranslation("mobile_or_email", "Mobile or email", null)
        views.passwordInput.hint = AppHelpers.getTranslation("password", "Password", null)
        views.loginInput.addTextChangedListener(MultiTextWatcher(this, 5))
        val button = root.findViewById<TextView>(R.id.loginButton)
        AppHelpers.setTranslatedText("login", "Login", button)
        button.setOnClickListener {
            // Clears the last attempt's error so it does not stay visible while the new request
            // runs.
            views.errorText.text = ""
            // Goes through the host BaseActivity; if the host is another kind of activity, no
            // dialog appears.
            showLoadingDialog()
            (parentFragment as AuthFragment).authPresenter.login(views.loginInput.text.toString(), views.passwordInput.text.toString())
        }
        val forgot = root.findViewById<TextView>(R.id.forgotPassword)
        AppHelpers.setTranslatedText("forgot_password", "Forgot password?", forgot)
        forgot.setOnClickListener { startActivity(Intent(requireContext(), ForgotPasswordActivity::class.java)) }
        // the app's other language: the sign-in screen changes to it
        val arabic = !AppSettings.getInstance().isRtl()
        root.findViewById<TextView>(R.id.changeLanguage).apply { text = if (arabic) "العربية" else "English" }
            .setOnClickListener { (parentFragment as AuthFragment).changeLanguage(if (arabic) "ar" else "en-us") }
        return root
    }

    override fun onLoginError(error: String) {
        binding?.errorText?.text = error
    }

    /**
     * Social sign-in and verification errors share the login error's text under the form.
     */
    override fun onSocialLoginError(error: String) = onLoginError(error)

    override fun onVerificationError(error: String) = onLoginError(error)
}
