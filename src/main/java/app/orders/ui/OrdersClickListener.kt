/*
 * Handles two actions on the orders list: kind 0 navigates up. Any other kind reverses the sort
 * direction, re-sorts the presenter's orders in place and shows them again.
 */
package app.orders.ui

import android.view.View
import com.ixravel.history.views.OrdersFragment
import androidx.navigation.fragment.NavHostFragment
import orderlist.OrdersComparator
import java.util.Collections

class OrdersClickListener(val fragment: OrdersFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> NavHostFragment.findNavController(fragment).navigateUp()
            else -> {
                val ordersPresenter = fragment.ordersPresenter
                // The flag is flipped before the comparator is built from the presenter, so
                // sorting runs after the new direction is stored.
                ordersPresenter.ascending = !ordersPresenter.ascending
                Collections.sort(ordersPresenter.orders, OrdersComparator(ordersPresenter, 1))
                ordersPresenter.newView.showOrders(ordersPresenter.orders, ordersPresenter.ascending)
            }
        }
    }
}
