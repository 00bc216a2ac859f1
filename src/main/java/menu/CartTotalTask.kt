package menu

import android.os.Handler
import android.os.Looper
import core.AppManager

/** Adds up the cart (each item's price at the chosen store times its quantity) off the UI thread; [callback] gets it there. */
class CartTotalTask(val presenter: MenuCategoryController, val callback: (Any?) -> Unit) : Runnable {
    override fun run() {
        val store = AppManager.getInstance().getOrderStore()
        val total = AppManager.getInstance().getCartItems().sumOf { it.getPrice(store) * it.attributes.quantity }
        Handler(Looper.getMainLooper()).post { callback(total) }
    }
}
