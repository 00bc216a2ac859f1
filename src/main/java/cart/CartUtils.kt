package cart

import android.content.Context
import android.os.Bundle
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import core.AppManager
import deeplinks.DeepLinkHolder

/** Puts menu items in the app's one cart. */
object CartUtils {
    /**
     * Adds [quantity] of [item] (as picked, at [price] each) to the cart, and keeps the add-to-cart event that
     * the home page logs. The context is not needed: the cart is AppManager's.
     */
    @JvmStatic
    fun addToCart(context: Context?, item: MenuItem, category: MenuCategory?, price: Double, quantity: Int) {
        item.attributes.quantity = maxOf(quantity, 1)
        val cart = AppManager.getInstance().getCartItems()
        cart.add(item)
        AppManager.getInstance().setCartItems(cart)
        DeepLinkHolder.sAddToCartEvent = Bundle().apply {
            putString("item_id", item.id)
            putString("item_category", category?.id)
            putDouble("price", price)
            putInt("quantity", item.attributes.quantity)
        }
    }
}
