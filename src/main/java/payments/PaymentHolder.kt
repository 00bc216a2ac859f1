package payments

import com.ixravel.payment.views.PaymentActivity

/** A payment row; its close button dismisses its screen's payment dialog (ClickDispatcher 12). */
class PaymentHolder(@JvmField val parent: Parent) {
    class Parent(@JvmField val activity: PaymentActivity)
}
