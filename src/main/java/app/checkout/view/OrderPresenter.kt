package app.checkout.view

import com.ixravel.solosdk.api.models.objects.Address
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.OrderStatus
import com.ixravel.solosdk.api.models.objects.Store

/**
 * What the order screens (order type, checkout, tracking) share: the view, the customer's addresses, the
 * stores to pick from and the items a store can't serve. Subclasses say how the order goes on.
 */
abstract class OrderPresenter(@JvmField var view: Any?) {
    val addresses = ArrayList<Address>()
    val pickupAddresses = ArrayList<Address>()
    val orderStatuses = ArrayList<OrderStatus>()

    /** Cart items the chosen store doesn't serve, by item id (DispatchRunnable 9 fills it). */
    val unavailableItems = LinkedHashMap<String?, MenuItem>()

    /** Whether the store list shows the curbside stores. */
    var isCurbsideMode = false
    val allStores = ArrayList<Store>()
    val filteredStores = ArrayList<Store>()
    val filteredCurbsideStores = ArrayList<Store>()

    /** The position of store [storeId] in all stores ([inAll]) or in the (curbside) list shown; -1 if absent. */
    fun findStorePosition(storeId: String?, inAll: Boolean, curbside: Boolean): Int =
        (if (inAll) allStores else if (curbside) filteredCurbsideStores else filteredStores).indexOfFirst { it.id == storeId }

    /** The order goes on with the chosen store and order type. */
    abstract fun continueOrder()

    /** The order goes on to delivery (the cart was checked against the store). */
    open fun continueDelivery() = continueOrder()

    /** Applies the order type chosen on the screen (and [store], when one is given), then goes on. */
    abstract fun applyOrder(store: Store?)
}
