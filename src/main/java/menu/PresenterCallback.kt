/*
 * Turns one server answer into the presenter's data and then tells the view, choosing the steps by
 * kind. The "data" array is parsed into model objects, which replace the contents of one of the
 * presenter's lists. The menu loads in two steps: the categories answer (7) stores the categories
 * and asks for the items. Only the items answer (8) pushes the categories to the view and
 * refreshes the home lists. On failure, only kinds 6 to 8 report to the view.
 */
package menu

import adapters.HomeAdapterListener
import app.relay.ResultHandler
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.Store
import core.AppManager
import json.GsonProvider
import org.json.JSONArray
import org.json.JSONObject

/**
 * A server answer for [presenter], by kind: 1 promotions, 2 popular now, 3 favourites (10: a refresh), 4 order
 * again, 6 one menu item (the view opens it), 7 the menu's categories, 8 the menu's items, 9 the chosen store.
 */
class PresenterCallback(val presenter: MenuCategoryController, val kind: Int) : ResultHandler {
    override fun onSuccess(result: Any?) {
        // A result that is not a JSONObject, or has no "data" array, gives an empty list. The
        // target list is then cleared. For example, a null result on kind 2 empties bestSellers.
        val root = result as? JSONObject ?: JSONObject()
        val data = root.optJSONArray("data") ?: JSONArray()
        val resources = (0 until data.length()).map { data.getJSONObject(it) }
        val view = presenter.handler
        when (kind) {
            1 -> presenter.latestOffersList.refill(resources.map { GsonProvider.getGson().fromJson(it.toString(), Campaign::class.java) })
                .also { view.showLatestOffers(presenter.latestOffersList) }
            // showHomeLists filters the best sellers to the menu only when a store is chosen.
            2 -> presenter.bestSellers.refill(resources.map(MenuItem::parse)).also { presenter.showHomeLists() }
            3, 10 -> presenter.favorites.refill(resources.map(MenuItem::parse)).also { view.showFavorites(presenter.userFavorites(), kind == 10) }
            4 -> presenter.recentOrders.refill(resources.map(MenuItem::parse))
                .also { (view as? HomeAdapterListener)?.showRecentOrders(presenter.userRecentOrders()) }
            // Kind 6 reads "data" as one object, not as an array. If it is missing, nothing opens.
            6 -> root.optJSONObject("data")?.let { item ->
                presenter.menuItem = MenuItem.parse(item)
                // The item's category id comes from its relationships. If the menu has not loaded
                // or lacks that id, a bare category holding only the id is used.
                val id = item.optJSONObject("relationships")?.optJSONObject("menu-category")?.optJSONObject("data")?.optString("id")
                val category = presenter.menuCategories.firstOrNull { (it as MenuCategory).id == id } as MenuCategory?
                view.openItemDetails(category ?: MenuCategory().apply { this.id = id }, presenter.menuItem)
            }
            // The view is not told yet. It waits for the items answer that loadMenuItems asks for.
            7 -> presenter.menuCategories.refill(resources.map(MenuCategory::parse))
                .also { presenter.loadMenuItems() }
            8 -> presenter.menuItems.refill(resources.map(MenuItem::parse)).also {
                view.loadMenuItems(presenter.filterCategories(presenter.menuCategories), false)
                presenter.showHomeLists()
            }
            9 -> root.optJSONObject("data")?.let { Store.parseStore(it) }?.let {
                AppManager.getInstance().setStore(it)
                view.showStore(it)
            }
        }
    }

    /** A failed menu or item load is shown (the server's error text, else "an_error_occurred"); the home lists stay as they were. */
    override fun onError(error: Any?) {
        // Failures of kinds 1 to 4, 9 and 10 end here without a message.
        if (kind !in 6..8) return
        val detail = (error as? JSONObject)?.optJSONObject("error")?.optString("detail")
        presenter.handler.showError(detail ?: AppManager.getInstance().getTranslations("an_error_occurred", "An error occurred"))
    }

    /**
     * Clears and refills the same list object, so fields aliasing it (categories, campaigns) and a
     * view holding it see the new contents.
     */
    private fun ArrayList<Any>.refill(items: List<Any>) {
        clear()
        addAll(items)
    }
}
