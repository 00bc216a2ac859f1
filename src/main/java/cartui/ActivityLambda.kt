package cartui

import com.ixravel.base.BaseActivity
import com.ixravel.cart.views.CartFragment
import core.AppManager

/** Titles the host screen (kind 4: MainActivity, 5: NavigationActivity) for the cart. */
class ActivityLambda(private val fragment: CartFragment, private val kind: Int) : (BaseActivity) -> Unit {
    override fun invoke(activity: BaseActivity) = activity.setToolbarTitle(AppManager.getInstance().getTranslations("cart", "Cart"))
}
