package company.tap.gosellapi.internal.activities

import android.app.Activity
import company.tap.gosellapi.internal.api.models.Charge

/**
 * Stands in for the goSell (Tap Payments) SDK's payment screen, a payment gateway that can't be had here: it
 * takes the charge it is given and declines it (no payment is made).
 */
class GoSellPaymentActivity : Activity() {
    var charge: Charge? = null

    companion object {
        /** Applies [charge] to [activity]: here, declined. */
        @JvmStatic
        fun e2(activity: GoSellPaymentActivity, charge: Charge) {
            charge.status = Charge.DECLINED
            activity.charge = charge
        }
    }
}
