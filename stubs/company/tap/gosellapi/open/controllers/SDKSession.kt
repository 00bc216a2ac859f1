package company.tap.gosellapi.open.controllers

import android.content.DialogInterface

/**
 * Stands in for the goSell (Tap Payments) SDK's session: the dialog button handler the app calls
 * (DialogClickListener mode 6), which closes the dialog.
 */
class SDKSession {
    companion object {
        @JvmStatic
        fun a(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
