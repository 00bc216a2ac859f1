package verification

/** The verification-code screen as its presenter sees it. */
interface VerificationView {
    /** The server sent the code. */
    fun onCodeSent()

    /** Shows why the code could not be sent. */
    fun showError(message: String)
}
