package company.tap.gosellapi.internal.custom_views

import android.content.DialogInterface

/**
 * Stands in for the goSell (Tap Payments) SDK's OTP dialog: the dialog button handler the app calls
 * (DialogClickListener mode 5), which closes the dialog.
 */
class OTPFullScreenDialog {
    companion object {
        @JvmStatic
        fun r2(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
