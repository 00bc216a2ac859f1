package payment

import com.ixravel.base.BaseActivity

/**
 * The payment of an order: the screen ([view], a [PaymentView]), the order's reference, the amount and the request
 * sent; TaggedCallback kind 22 goes on with the payment option the server answers.
 */
class PaymentPresenter(@JvmField val view: BaseActivity) {
    @JvmField
    var reference: String? = null

    @JvmField
    var amount = 0.0

    @JvmField
    var payload: Any? = null
}

interface PaymentView {
    fun showError(message: String)

    fun proceedToPayment(reference: String?, payload: String, amount: Double, optionValue: String)
}
