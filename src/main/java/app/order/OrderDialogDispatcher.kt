package app.order

import android.content.DialogInterface
import com.ixravel.order.views.OrderTypeFragment
import core.AppManager

/**
 * A dialog button of the order-type screen. Kind 0, the yes of "pick up instead": the cart is emptied
 * and the order goes on as the picked type. Kinds 1 (a no) and 2 (an alert's OK): the dialog closes.
 */
class OrderDialogDispatcher(private val fragment: OrderTypeFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (kind == 0) {
            AppManager.getInstance().setCartItems(ArrayList())
            fragment.orderConfirmed = true
            AppManager.getInstance().setOrderType(fragment.selectedOrderType)
            fragment.orderPresenter?.applyOrder(null)
        }
    }
}
