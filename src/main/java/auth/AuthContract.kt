package auth

/** The sign-in screen as AuthPresenter sees it (AuthFragment), and the pages it hands results to. */
interface AuthContract {
    /** What a page doesn't show, it ignores: only the dialogs and the presenter are every view's own. */
    interface View {
        fun showLoadingDialog()

        fun dismissDialogs()

        fun setPresenter(presenter: Any?)

        fun showError(error: String) {}

        fun showSuccess(success: String) {}

        fun onVerificationError(error: String) {}

        fun onLoginSuccess(customerId: String, email: String, password: String) {}

        fun onRegisterSuccess(fromGoogle: Boolean, customerId: String, email: String, password: String, phoneNumber: String) {}

        fun onSocialLoginError(error: String) {}

        fun onMobileError(error: String) {}

        fun onLoginError(error: String) {}

        fun onRegisterError(error: String) {}

        fun onAuthCompleted() {}

        fun logEvent(eventName: String?, attributes: HashMap<String, String>?, value: String?, metric: Double) {}
    }
}
