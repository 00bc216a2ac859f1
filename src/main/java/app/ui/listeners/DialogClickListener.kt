/*
 * Handles dialog button clicks by mode: modes 4, 5 and 6 pass the dialog and the pressed button to
 * static handlers, and every other mode, including unknown ones, just dismisses the dialog.
 */
package app.ui.listeners

import android.content.DialogInterface
import company.tap.gosellapi.internal.activities.GoSellPaymentActivity
import company.tap.gosellapi.internal.custom_views.OTPFullScreenDialog
import company.tap.gosellapi.open.controllers.SDKSession

class DialogClickListener(val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            2 -> dialog.dismiss()
            3 -> dialog.dismiss()
            4 -> GoSellPaymentActivity.m2(dialog, which)
            5 -> OTPFullScreenDialog.r2(dialog, which)
            6 -> SDKSession.a(dialog, which)
            7 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
