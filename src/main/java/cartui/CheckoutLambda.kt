package cartui

import com.ixravel.cart.views.CartFragment
import core.AppManager

/** Kind 1: the cart's items, with the notes typed on its rows, become the items checkout orders. */
class CheckoutLambda(private val fragment: CartFragment, private val kind: Int) : () -> Unit {
    override fun invoke() = AppManager.getInstance().setCheckoutItems(AppManager.getInstance().getCartItems())
}
