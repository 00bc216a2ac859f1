package cartui

import com.ixravel.cart.views.CartFragment
import core.AppManager
import presenter.CartPresenterImpl

/** On the UI thread: 2 empties the cart (the order was placed); 3 sends the cart to the server, then checkout. */
class CartRunnable(private val fragment: CartFragment, private val kind: Int) : Runnable {
    override fun run() {
        val presenter = fragment.cartPresenter as CartPresenterImpl
        if (kind == 2) {
            AppManager.getInstance().setCartItems(emptyList())
            presenter.reloadCart()
        } else {
            fragment.showLoadingDialog()
            presenter.syncCart(true)
        }
    }
}
