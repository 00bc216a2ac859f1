package cartui

import com.ixravel.cart.views.CartFragment
import core.AppManager
import presenter.CartPresenterImpl

/** Kind 1: the cart's items become the items checkout orders. */
class CheckoutLambda(private val fragment: CartFragment, private val kind: Int) : () -> Unit {
    override fun invoke() = AppManager.getInstance().setCheckoutItems((fragment.cartPresenter as CartPresenterImpl).cartItems)
}
