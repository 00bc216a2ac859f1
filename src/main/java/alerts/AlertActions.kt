package alerts

import android.content.DialogInterface

/** Buttons of the app's alerts (BaseActivity.showAlertDialog). */
object AlertActions {
    /** Closes the alert and does nothing else. */
    @JvmField
    val DEFAULT = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
}
