package dialogs

import android.content.DialogInterface
import com.ixravel.order.views.AddressActivity

/** The OK of an alert on the address screen: kind 1 closes the alert and the address screen with it. */
class DialogClickListener(private val activity: AddressActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (kind == 1) activity.finish()
    }
}
