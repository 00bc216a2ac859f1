package cartui

import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.ixravel.R
import com.ixravel.cart.views.CartFragment
import core.AppManager
import navigation.NavigationHelper
import presenter.CartPresenterImpl
import settings.ReportManager

/**
 * On the UI thread: 2 empties the cart (the order was placed); 3 sends the cart to the server, then checkout. A guest
 * signs in first (the sign-in screen, told it was opened for checkout): signed in, the cart goes on; closed, it stays.
 */
class CartRunnable(private val fragment: CartFragment, private val kind: Int) : Runnable {
    override fun run() {
        val presenter = fragment.cartPresenter as CartPresenterImpl
        if (kind == 2) {
            AppManager.getInstance().setCartItems(emptyList())
            presenter.reloadCart()
        } else if (!ReportManager.getInstance().isLoggedIn()) {
            fragment.parentFragmentManager.setFragmentResultListener(NavigationHelper.RESULT_KEY, fragment) { _, result ->
                if (result.getBoolean("checkout") && ReportManager.getInstance().isLoggedIn()) run()
            }
            NavHostFragment.findNavController(fragment).navigate(R.id.loginFragment, bundleOf("isCheckout" to true))
        } else {
            fragment.showLoadingDialog()
            presenter.syncCart(true)
        }
    }
}
