package company.tap.gosellapi.internal.activities

import android.app.Activity
import android.content.DialogInterface
import company.tap.gosellapi.internal.api.models.Charge

/**
 * Stands in for the goSell (Tap Payments) SDK's payment screen, a payment gateway that can't be had here: a plain
 * activity that takes the charge it is given and declines it (no payment is made), with the dialog button handler
 * the app calls (DialogClickListener mode 4), which closes the dialog.
 */
open class GoSellPaymentActivity : Activity() {
    var charge: Charge? = null

    companion object {
        @JvmStatic
        fun m2(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** Applies [charge] to [activity]: here, declined. */
        @JvmStatic
        fun e2(activity: GoSellPaymentActivity, charge: Charge) {
            charge.status = Charge.DECLINED
            activity.charge = charge
        }
    }
}
