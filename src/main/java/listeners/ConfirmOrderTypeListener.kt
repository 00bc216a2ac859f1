package listeners

import android.content.DialogInterface
import com.ixravel.order.views.OrderTypeFragment
import com.ixravel.solosdk.api.models.objects.OrderType
import core.AppManager
import managers.MenuSync
import orderpresenter.OrderPresenterImpl

/**
 * The yes of "deliver instead" (kind 1) on the order-type screen: the cart of the [previous] order type is emptied
 * and the delivery menu loaded.
 */
@Suppress("UNUSED_PARAMETER")
class ConfirmOrderTypeListener(kind: Int, private val fragment: OrderTypeFragment, private val previous: OrderType) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        AppManager.getInstance().setCartItems(ArrayList())
        MenuSync.refresh()
        fragment.showLoadingDialog()
        fragment.menuReloading = true
        (fragment.orderPresenter as OrderPresenterImpl).fetchMenu(null)
    }
}
