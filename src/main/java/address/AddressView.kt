package address

/** The addresses screen as its presenter's callbacks see it. */
interface AddressView {
    fun showError(message: String)
}
