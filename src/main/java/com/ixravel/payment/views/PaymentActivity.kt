package com.ixravel.payment.views

import androidx.fragment.app.DialogFragment
import app.cart.tasks.CartTask
import com.ixravel.base.BaseActivity
import io.reactivex.rxjava3.subjects.PublishSubject
import org.json.JSONObject
import payments.SavedCardsCallback

/** The payment screen: its saved-cards sheet, payment dialogs, the typed input stream and the gateway's answer. */
class PaymentActivity : BaseActivity() {
    @JvmField var savedCardsFragment: SavedCardsCallback? = null
    @JvmField var paymentDialog: DialogFragment? = null
    @JvmField var firstDialog: DialogFragment? = null
    @JvmField var secondDialog: DialogFragment? = null
    @JvmField val inputSubject: PublishSubject<String> = PublishSubject.create()
    @JvmField val paymentFragment = PaymentFragment(this)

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
