package app.base

import android.content.DialogInterface
import com.ixravel.base.BaseActivity

/** A dialog button on an activity; kind 1 (a "no"): closes the dialog and the activity's loading dialog. */
@Suppress("UNUSED_PARAMETER")
class ActivityDialogDispatcher(private val activity: BaseActivity, kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.dismissDialogs()
    }
}
