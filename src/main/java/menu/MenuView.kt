/*
 * Declares every call the menu presenter and its server callbacks make on a screen, plus further
 * hooks the menu's rows implement. MenuCategoryController keeps one view as both its listener and
 * its handler, and PresenterCallback reaches that view after each answer. Most members default to
 * doing nothing or returning null or "". Two defaults forward to another member, so a view gets
 * their behaviour by overriding only the target: onCampaignSelected calls showCampaign, and
 * openItemDetails calls showMenuItem.
 */
package menu

import android.widget.ImageView
import base.BaseView
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.Store

/**
 * A screen (or row) that the menu presenter ([MenuCategoryController]) drives. Every callback has an empty
 * default: a view overrides the ones it shows. The second block holds the names that the menu's view holders
 * override, which the presenter does not call.
 */
interface MenuView : BaseView {
    fun setPresenter(presenter: Any?) {}
    /**
     * Called only when a menu, category or item load fails. The text is the server's error detail,
     * or the translated "an_error_occurred" when there is none.
     */
    fun showError(error: String) {}
    fun showMessage(message: String) {}
    fun onMessage(errorMessage: String, finish: Boolean) {}
    /**
     * Called after the store has been saved in AppManager, so the view can read it from there as
     * well.
     */
    fun showStore(store: Store) {}
    fun onAddressChanged(newAddress: String) {}
    fun onRefresh() {}
    fun onLoaded() {}
    fun setCartExpiry() {}
    /**
     * PresenterCallback calls this only after the items answer (kind 8), not after the categories
     * answer. It passes a copy of the presenter's categories and false for insertTop.
     */
    fun loadMenuItems(categories: ArrayList<Any>, insertTop: Boolean) {}
    /**
     * The list holds the menu items whose name contains the query, ignoring case. It may be empty.
     */
    fun showSearchResults(menuItems: ArrayList<Any>) {}
    /**
     * refresh is true only when the answer came as kind 10 (loadFavorites with refresh). Once the
     * menu has loaded, the list holds only items that are on it.
     */
    fun showFavorites(favorites: ArrayList<Any>, refresh: Boolean) {}
    /**
     * Receives the presenter's own latestOffersList, not a copy. The next promotions answer clears
     * and refills this same list.
     */
    fun showLatestOffers(latestOfferItems: List<Any>) {}
    fun showCampaign(campaign: Campaign) {}
    fun onCampaignSelected(campaign: Campaign) = showCampaign(campaign)
    fun onItemImageClicked(menuItem: MenuItem, imageView: ImageView) {}
    /** Opens [item] of [category]; a view that does not tell items apart shows it by its ids. */
    fun openItemDetails(category: MenuCategory?, item: MenuItem?) {
        // Nothing happens if either argument is null. A null id is passed on as "". Kind 6 always
        // passes a category, which is a bare one holding only the id when the loaded menu lacks
        // it.
        if (category != null && item != null) showMenuItem(category.id ?: "", item.id ?: "")
    }
    fun onItemCategorySelected(category: MenuCategory, menuItem: MenuItem) {}
    /**
     * position is -1 when the category is not in the loaded menu, for example when loadCategory
     * built a bare category before the menu arrived.
     */
    fun onCategorySelected(position: Int, category: MenuCategory) {}
    fun onCategoryClicked(category: MenuCategory) {}
    fun showMenuItem(categoryId: String, menuItemId: String) {}
    /**
     * addToCart calls this last, after it has refreshed the cart count and logged the add.
     */
    fun showItemDetails(menuItem: MenuItem) {}
    fun trackItemAdded(item: MenuItem) {}
    fun onMenuItemClicked(item: MenuItem) {}
    fun onItemUpdated(item: MenuItem) {}
    /**
     * The presenter passes a null category, the item's price at the order's store as
     * modifierTotal, and 1 as categoryPosition.
     */
    fun addToCart(menuItem: MenuItem?, menuCategory: MenuCategory?, modifierTotal: Double, categoryPosition: Int) {}
    fun onCartCleared() {}
    fun logAddToCartEvent() {}
    fun logEvent(event: String, params: HashMap<String, Any>, currency: String, modifierTotal: Double) {}
    fun storeValue(key: String, value: String) {}
    fun getStoredValue(key: String): String? = null
    fun onModifiersChanged(totalIncrease: Int, componentModifierItems: ArrayList<Any>, groupIndex: Int, itemIndex: Int) {}
    fun onComponentModifiers(componentModifierItems: ArrayList<Any>, groupIndex: Int, itemIndex: Int) {}
    fun onTotalChanged(price: Double) {}
    fun onPositionChanged(position: Int) {}
    fun onTabChanged(tabPosition: Int, populate: Boolean) {}
    fun onQueryChanged(query: String) {}
    fun showAddress(address: String) {}
    fun showInfo(message: String) {}
    fun previewMenuItem(menuItem: MenuItem) {}
    fun onItemShown(menuItem: MenuItem) {}
    fun hideProgress() {}
    fun clearSelection() {}
    fun onError() {}
    fun onComplete() {}
    fun showMenuCategories(menuCategories: ArrayList<MenuCategory>) {}
    fun showMenuItems(menuItems: ArrayList<MenuItem>) {}

    fun showLoading() {}
    fun hideLoading() {}
    fun onRequestError(error: String, tag: String) {}
    fun onResponse(response: String, successful: Boolean) {}
    fun showCategory(cat: MenuCategory) {}
    /**
     * Kotlin picks the ArrayList<MenuItem> overload for an ArrayList<MenuItem> argument. Any other
     * list, or an ArrayList of another type, comes here.
     */
    fun showMenuItems(menuItems: List<*>) {}
    fun showItemImage(item: MenuItem, menuItemImage: ImageView) {}
    fun showCategoryItem(cat: MenuCategory, menuItem: MenuItem) {}
    fun reset() {}
    fun showStores(stores: ArrayList<*>) {}
    fun showItem(item: MenuItem) {}
    fun openItem(item: MenuItem) {}
    fun showWithdrawReward(withdrawReward: Double) {}
    fun onSuccess(response: String) {}
    fun showPoints(points: Int) {}
    fun selectCategory(pos: Int, category: MenuCategory) {}
    fun refresh() {}
    fun refreshItem(item: MenuItem) {}
    fun updateItem(item: MenuItem) {}
    fun applyAtPosition(pos: Int, applyToAll: Boolean) {}
    fun showModifierGroups(groupModifiers: ArrayList<*>) {}
    fun showSpiciness(item: MenuItem, menuCategory: MenuCategory, spiciness: Double, pos: Int) {}
    fun selectItem(category: MenuCategory, menuItem: MenuItem) {}
    fun onCompleted(response: String) {}
    fun showQueriedItems(menuItems: ArrayList<*>, applyQuery: Boolean) {}
    fun showEntries(entries: ArrayList<*>, isMenuSync: Boolean) {}
    fun showCategoryEntries(entries: ArrayList<*>, catId: Int, page: Int) {}
    fun showPagedEntries(count: Int, entries: ArrayList<*>, totalPages: Int, currentPage: Int) {}
    fun finishView() {}
    fun showTaggedError(error: String, tag: String) {}
    fun showRelatedItems(menuItems: ArrayList<*>) {}
    fun onResult(response: String) {}
    fun getText(key: String): String = ""
}
