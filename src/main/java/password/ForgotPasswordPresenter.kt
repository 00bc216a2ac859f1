package password

/** The forgot-password screen's presenter: its [view] shows the server's answer (TaggedCallback kind 13). */
class ForgotPasswordPresenter(@JvmField val view: ForgotPasswordView)

interface ForgotPasswordView {
    fun showError(message: String)

    fun showSuccess(message: String)
}
