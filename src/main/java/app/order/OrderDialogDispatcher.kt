package app.order

import android.content.DialogInterface
import com.ixravel.order.views.OrderTypeFragment

/** A dialog button of the order-type screen (names.md A22). Kind 2, the OK of its alerts: closes the alert. */
@Suppress("UNUSED_PARAMETER")
class OrderDialogDispatcher(fragment: OrderTypeFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
