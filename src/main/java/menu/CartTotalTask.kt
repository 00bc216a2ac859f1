package menu

import android.os.Handler
import android.os.Looper
import com.ixravel.menu.views.MenuItemFragment
import core.AppManager

/** Adds up the cart (each item's price with its picks, as the cart counts it, times its quantity) off the UI thread; [callback] gets it there. */
class CartTotalTask(val presenter: MenuCategoryController, val callback: (Any?) -> Unit) : Runnable {
    override fun run() {
        val total = AppManager.getInstance().getCartItems().sumOf { MenuItemFragment.unitPrice(it) * it.attributes.quantity }
        Handler(Looper.getMainLooper()).post { callback(total) }
    }
}
