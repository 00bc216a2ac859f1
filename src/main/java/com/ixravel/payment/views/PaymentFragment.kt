package com.ixravel.payment.views

import androidx.fragment.app.Fragment
import com.ixravel.base.BaseActivity
import core.AppManager
import org.json.JSONObject
import payment.PaymentView

/** The payment step of [activity]: what the payment gateway answered. */
class PaymentFragment(private val activity: BaseActivity) : Fragment() {
    /** A paid response ({"status": "paid"}) closes the payment screen; anything else is shown as a failed payment. */
    fun onPaymentResponse(response: JSONObject) {
        activity.dismissDialogs()
        if (response.optString("status") == "paid") activity.finish()
        else (activity as PaymentView).showError(AppManager.getInstance().getTranslations("sorry_error_payment", "Sorry, the payment failed"))
    }
}
