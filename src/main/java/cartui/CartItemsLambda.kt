package cartui

import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import core.AppManager

/** Kind 0: the host screen shows the cart's count once the server has the cart ([items]). */
class CartItemsLambda(private val items: ArrayList<*>?, private val kind: Int) : (BaseActivity) -> Unit {
    override fun invoke(activity: BaseActivity) {
        (activity as? MainActivity)?.updateCartCount(AppManager.getInstance().getCartItemCount())
    }
}
