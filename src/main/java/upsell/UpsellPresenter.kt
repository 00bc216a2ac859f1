package upsell

import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.upsell.UpsellFragment
import core.AppManager

/** The items offered before checkout ([items]); adding or removing one changes the cart, [syncCart] totals it. */
class UpsellPresenter(val view: UpsellView, val model: UpsellViewModel) {
    val items = ArrayList<MenuItem>()

    /** Puts the item at [position] in the cart, once. */
    fun addItem(position: Int, notify: Boolean) {
        val item = items[position]
        item.attributes.quantity = 1
        AppManager.getInstance().setCartItems(AppManager.getInstance().getCartItems() + item)
        if (notify) syncCart()
    }

    /** Takes the item at [position] out of the cart. */
    fun removeItem(position: Int) {
        val item = items[position]
        item.attributes.quantity = 0
        AppManager.getInstance().setCartItems(AppManager.getInstance().getCartItems().filter { it.id != item.id })
        syncCart()
    }

    /** Forgets the picks made for the item [itemId] (its modifiers), so it is customized again. */
    fun clearCustomization(itemId: String?) {
        items.filter { it.id == itemId }.forEach { item -> item.modifierGroups.forEach { g -> g.modifierItems.forEach { it.attributes.isSelected = false } } }
    }

    /** The cart's total at the chosen store, for checkout. */
    fun syncCart() {
        val store = AppManager.getInstance().getOrderStore()
        model.totalPrice = AppManager.getInstance().getCartItems().sumOf { it.getPrice(store) * it.attributes.quantity }
        (view as? UpsellFragment)?.onCartSynced()
    }
}
