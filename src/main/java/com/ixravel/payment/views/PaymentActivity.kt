package com.ixravel.payment.views

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.cart.tasks.CartTask
import com.ixravel.base.BaseActivity
import com.ixravel.solosdk.api.models.objects.OrderDetails
import io.reactivex.rxjava3.subjects.PublishSubject
import org.json.JSONObject
import paymentevents.SavedCardsListener
import payments.SavedCardsCallback
import settings.ReportManager

/**
 * The payment screen of [order] (checkout opens it with the order placed unpaid, extra "order"): a signed-in customer
 * picks one of their saved cards (the saved-cards sheet), a guest pays at once; then the payment gateway answers.
 * It also holds the payment dialogs, the typed input stream and the gateway's answer.
 */
class PaymentActivity : BaseActivity() {
    @JvmField var savedCardsFragment: SavedCardsCallback? = null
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
        savedCardsFragment = SavedCardsCallback().also {
            it.listener = SavedCardsListener(this)
            it.show(supportFragmentManager, "SavedCards")
        }
    }

    companion object {
        /**
         * Pays the order of [token] (with [promoCode]; [cardSaved]: with the picked saved card) through the payment
         * gateway, which can't be had here: the stand-in declines every payment, and the answer goes to paymentFragment.
         */
        @JvmStatic
        fun processPayment(activity: PaymentActivity, token: String?, promoCode: String?, applePay: Boolean, cardSaved: Boolean) {
            activity.runOnUiThread(CartTask(22, activity, JSONObject().put("status", "declined").put("token", token)))
        }
    }
}
