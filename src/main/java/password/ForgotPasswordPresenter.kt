package password

import api.ApiClient
import app.relay.TaggedCallback

/** The forgot-password screen's presenter: its [view] shows the server's answer (TaggedCallback kind 13). */
class ForgotPasswordPresenter(@JvmField val view: ForgotPasswordView) {
    /** Asks the server for a password reset of [email]. */
    fun resetPassword(email: String) = ApiClient.getInstance().resetPassword(email, TaggedCallback(this, 13))
}

interface ForgotPasswordView {
    fun showError(message: String)

    fun showSuccess(message: String)
}
