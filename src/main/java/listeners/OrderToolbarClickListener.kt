package listeners

import android.app.Activity
import android.view.View
import app.listeners.ClickDispatcher
import com.ixravel.history.views.OrderFragment

/**
 * The toolbar's order entry (kind 2 on MainActivity, 3 on NavigationActivity), shown when the order has a driver's
 * number ([phone]): the order screen dials the driver of its order (ClickDispatcher 12).
 */
@Suppress("UNUSED_PARAMETER")
class OrderToolbarClickListener(
    activity: Activity,
    phone: String,
    private val fragment: OrderFragment,
    kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) = ClickDispatcher(CALL_DRIVER_CLICK_ACTION, fragment.ordersPresenter.order, fragment).onClick(view)

    companion object {
        /** ClickDispatcher's action that dials the order's driver. */
        const val CALL_DRIVER_CLICK_ACTION = 12
    }
}
