package company.tap.gosellapi.internal.activities

import android.app.Activity
import android.content.DialogInterface

/**
 * Stands in for the goSell (Tap Payments) SDK's payment screen, which no registry serves: a plain activity with
 * the dialog button handler the app calls (DialogClickListener mode 4), which closes the dialog.
 */
open class GoSellPaymentActivity : Activity() {
    companion object {
        @JvmStatic
        fun m2(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
