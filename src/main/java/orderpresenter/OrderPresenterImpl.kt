package orderpresenter

import api.ApiClient
import api.StoreApi
import app.cart.tasks.DispatchRunnable
import app.checkout.view.CheckoutView
import app.checkout.view.OrderPresenter
import app.relay.ResultHandler
import com.google.android.gms.maps.model.LatLng
import com.ixravel.branches.BranchesPresenter
import com.ixravel.order.views.OrderTypeFragment
import com.ixravel.solosdk.api.models.Pagination
import com.ixravel.solosdk.api.models.objects.Store
import core.AppConfig
import core.AppManager
import locationclient.ContextLocationProvider
import network.ApiParams
import org.json.JSONArray
import org.json.JSONObject

/**
 * The presenter of the order-type screen ([OrderTypeFragment]) and of the address map (AddressActivity):
 * the branches by order type, and the location the user picks or is at.
 */
class OrderPresenterImpl(view: Any?) : OrderPresenter(view) {
    val pickupBranches = ArrayList<Store>()
    val curbsideBranches = ArrayList<Store>()
    val deliveryBranches = ArrayList<Store>()

    /** The location picked on the map or found on the device, or null. */
    var location: LatLng? = null
        private set

    /**
     * Asks the server for the branches (the stores call's pages from [page] on, as the branches screen does) and,
     * with the last page, shows them: each takes pickup and delivery orders, those the server marks curbside orders too.
     */
    fun loadStores(page: Int = 1) {
        val client = ApiClient.getInstance()
        client.enqueue((client.service as StoreApi).getStores(ApiParams.instance.buildParams(), page), object : ResultHandler {
            override fun onSuccess(result: Any?) {
                val data = (result as JSONObject).optJSONArray("data") ?: JSONArray()
                val stores = (0 until data.length()).map { Store.parseStore(data.getJSONObject(it)) }
                listOf(allStores, filteredStores, pickupBranches, deliveryBranches).forEach { if (page == 1) it.clear(); it.addAll(stores) }
                val curbside = stores.filter { store -> store.attributes.curbsideEnabled }
                listOf(curbsideBranches, filteredCurbsideStores).forEach { if (page == 1) it.clear(); it.addAll(curbside) }
                if (page < Pagination.parse(result).totalPages) loadStores(page + 1) else sortByDistance()
            }

            override fun onError(error: Any?) {
                AppConfig.logError(error)
                (view as? OrderTypeFragment)?.showStores()
            }
        })
    }

    /** The device's last known location becomes the selected one. */
    fun requestLocation(provider: ContextLocationProvider) {
        provider.lastLocation()?.let { onLocationSelected(LatLng(it.latitude, it.longitude)) }
    }

    /** The map's centre, where the camera came to rest, is the selected location (the branches follow it). */
    fun onLocationSelected(latLng: LatLng) {
        location = latLng
        (view as? CheckoutView)?.showLocation(latLng)
        if (allStores.isNotEmpty()) sortByDistance()
    }

    /**
     * Shows the branches on the order-type screen, the nearest to [location] first when it is known, as the
     * branches screen orders them (a branch without coordinates last).
     */
    private fun sortByDistance() {
        val here = location
        if (here != null) {
            val order = compareBy<Store> { BranchesPresenter.distance(it, here.latitude, here.longitude) }
            listOf(allStores, filteredStores, pickupBranches, deliveryBranches, curbsideBranches, filteredCurbsideStores).forEach { it.sortWith(order) }
        }
        (view as? OrderTypeFragment)?.showStores()
    }

    /** A tap on the map picks the location. */
    fun onLocationPicked(latLng: LatLng) = onLocationSelected(latLng)

    /**
     * The chosen store's menu replaces the one the cart was filled from: the home screen loads it when it shows
     * again, so the order goes on from here.
     */
    fun fetchMenu(store: Store?) {
        store?.let { AppManager.getInstance().setStore(it) }
        (view as? OrderTypeFragment)?.run {
            dismissDialogs()
            menuReloading = false
            proceed()
        }
    }

    /**
     * The order goes on: with a branch chosen on the screen (no delivery), DispatchRunnable 10 settles its type, logs it
     * and keeps the branch before the menu; without one, straight to the menu.
     */
    override fun continueOrder() {
        val fragment = view as? OrderTypeFragment ?: return
        val store = fragment.selectedStore
        if (store == null || fragment.isDeliverySelected) fragment.proceedToMenu()
        else DispatchRunnable(fragment, store, null, 10).run()
    }

    override fun applyOrder(store: Store?) {
        (view as? OrderTypeFragment)?.let { AppManager.getInstance().setOrderType(it.selectedOrderType) }
        store?.let { AppManager.getInstance().setStore(it) }
        continueOrder()
    }
}
