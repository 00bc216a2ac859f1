package com.ixravel.history.views

import app.orders.OrdersPresenter
import base.BaseFragment
import com.ixravel.solosdk.api.models.objects.OrderDetails

/**
 * The orders list screen: here its presenter (sort direction and orders) and the sort and back that
 * OrdersClickListener drives; its rows come with the order-history screen, so [showOrders] shows nothing yet.
 */
class OrdersFragment : BaseFragment() {
    val ordersPresenter = OrdersPresenter(this)

    @Suppress("UNUSED_PARAMETER")
    fun showOrders(orders: List<OrderDetails>, ascending: Boolean) {}
}
