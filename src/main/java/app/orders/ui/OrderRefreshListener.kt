/*
 * On refresh, hides the empty view and refetches the fragment's current page of orders through its
 * presenter.
 */
package app.orders.ui

import android.view.View
import app.ui.refresh.RefreshListener
import com.ixravel.history.views.OrderFragment

class OrderRefreshListener(private val fragment: OrderFragment) : RefreshListener {
    override fun onRefresh() {
        fragment.binding.emptyView.visibility = View.GONE
        fragment.ordersPresenter.fetchOrders(fragment.page, -1, false, false)
    }
}
