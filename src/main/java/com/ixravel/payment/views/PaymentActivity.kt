package com.ixravel.payment.views

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import api.ApiClient
import app.cart.tasks.CartTask
import app.relay.TaggedCallback
import com.ixravel.base.BaseActivity
import com.ixravel.solosdk.api.models.objects.OrderDetails
import core.AppManager
import io.reactivex.rxjava3.subjects.PublishSubject
import org.json.JSONObject
import payment.PaymentPresenter
import payment.PaymentView
import paymentevents.SavedCardsListener
import payments.SavedCardsSheet
import settings.ReportManager

/**
 * The payment screen of [order] (checkout opens it with the order placed unpaid, extra "order"): a signed-in customer
 * picks one of their saved cards (the saved-cards sheet), a guest pays at once; the server gives the payment option
 * and the payment gateway answers. A failed payment's alert leads back to checkout.
 * It also holds the payment dialogs, the typed input stream and the gateway's answer.
 */
class PaymentActivity : BaseActivity(), PaymentView {
    @JvmField var savedCardsFragment: SavedCardsSheet? = null
    @JvmField var paymentDialog: DialogFragment? = null
    @JvmField var firstDialog: DialogFragment? = null
    @JvmField var secondDialog: DialogFragment? = null
    @JvmField val inputSubject: PublishSubject<String> = PublishSubject.create()
    @JvmField val paymentFragment = PaymentFragment(this)
    @JvmField var order: OrderDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        order = intent.getStringExtra("order")?.let { OrderDetails.parse(JSONObject(it)) }
        if (!ReportManager.getInstance().isLoggedIn()) return processPayment(this, order?.attributes?.token, null, false, false)
        savedCardsFragment = SavedCardsSheet().also {
            it.listener = SavedCardsListener(this)
            it.show(supportFragmentManager, "SavedCards")
        }
    }

    /**
     * Hands the payment (the option the server gave) to the payment gateway, which can't be had here: the stand-in
     * declines every payment, and the answer goes to paymentFragment.
     */
    override fun proceedToPayment(reference: String?, payload: String, amount: Double, optionValue: String) =
        runOnUiThread(CartTask(22, this, JSONObject().put("status", "declined").put("token", JSONObject(payload).optString("token"))))

    /** Shows why the payment failed; OK leaves this screen (back on checkout). */
    override fun showError(message: String) {
        dismissDialogs()
        showAlertDialog("", message, AppManager.getInstance().getTranslations("ok", "OK")) { _, _ -> finish() }
    }

    companion object {
        /**
         * Pays the order of [token] (with [promoCode]; [cardSaved]: with the picked saved card): the order's payment
         * (reference, amount, request) asks the server for the payment option of the brand's gateway
         * (TaggedCallback 22), which goes on to [proceedToPayment] or [showError].
         */
        @JvmStatic
        fun processPayment(activity: PaymentActivity, token: String?, promoCode: String?, applePay: Boolean, cardSaved: Boolean) {
            val presenter = PaymentPresenter(activity).apply {
                reference = activity.order?.id
                amount = activity.order?.attributes?.total ?: 0.0
                payload = mapOf("token" to token, "promo_code" to promoCode, "saved_card" to cardSaved)
            }
            val gateway = AppManager.getInstance().getBusinessSettings().attributes.paymentGateway.orEmpty()
            ApiClient.getPaymentClient().fetchPaymentSettings(gateway, TaggedCallback(presenter, 22))
        }
    }
}
