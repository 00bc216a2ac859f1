package app.orders

import api.ApiClient
import app.orders.presenter.PresenterCallback
import app.relay.ResultHandler
import com.ixravel.history.views.OrderFragment
import com.ixravel.history.views.OrdersFragment
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.OrderDetails
import com.ixravel.solosdk.api.models.objects.OrderHistory
import com.ixravel.solosdk.api.models.objects.OrderStatus
import core.AppConfig
import core.AppManager
import endpoints.OrderApi
import network.ApiParams
import org.json.JSONObject
import settings.ReportManager

/** The orders presenter: the order the order screen ([view]) shows, or the list of the orders screen ([newView]). */
class OrdersPresenter(val view: OrderFragment?, orderId: String) {
    constructor(newView: OrdersFragment) : this(null, "") {
        this.newView = newView
    }

    /** The order shown: only its id until the server's answer arrives. */
    var order = OrderDetails(orderId)

    val orderItems: List<MenuItem>
        get() = order.attributes.items

    lateinit var newView: OrdersFragment
    var ascending = false
    val orders = ArrayList<OrderDetails>()

    /** The order history's timeline: the orders, the current one and its steps. */
    val orderHistories = ArrayList<OrderHistory>()
    var currentOrder = OrderHistory("", 0)
    val statuses: List<OrderStatus>
        get() = currentOrder.statuses

    /**
     * Reloads the order the screen shows. The arguments are the list's (page, status filter, append, silent):
     * one order has no pages.
     */
    @Suppress("UNUSED_PARAMETER")
    fun fetchOrders(page: Int, status: Int, append: Boolean, silent: Boolean) {
        val client = ApiClient.getInstance()
        client.enqueue((client.service as OrderApi).getOrder(ApiParams.instance.buildParams(), order.id),
            PresenterCallback(this, 0))
    }

    /** Loads the signed-in customer's orders (the first page, newest first) into [orders] and shows them. */
    fun loadOrders() = ApiClient.getInstance().fetchCustomerOrders(ReportManager.getInstance().getUserKey(), "1", object : ResultHandler {
        override fun onSuccess(result: Any?) {
            val data = (result as? JSONObject)?.optJSONArray("data") ?: return onError(result)
            orders.clear()
            (0 until data.length()).mapTo(orders) { OrderDetails.parse(data.getJSONObject(it)) }
            newView.showOrders(orders, ascending)
        }

        override fun onError(error: Any?) = AppConfig.logError(error)
    })

    /** Adds the order's items to the cart (to what is already there). */
    fun reorder() {
        AppManager.getInstance().setCartItems(AppManager.getInstance().getCartItems() + orderItems)
        view?.showReordered()
    }

    companion object {
        /** The steps an ended order actually reached (those with a time). */
        @JvmStatic
        fun filterStatuses(statuses: List<OrderStatus>): List<OrderStatus> = statuses.filter { it.createdAt != null }
    }
}
