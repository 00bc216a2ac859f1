package cartlogic

import presenter.CartPresenterImpl

/** Reloads the cart screen's cart (off the UI thread, through AppSession.run); kind 1 is the one use. */
class CartUpdateTask(private val presenter: CartPresenterImpl, private val kind: Int) : Runnable {
    override fun run() = presenter.reloadCart()
}
