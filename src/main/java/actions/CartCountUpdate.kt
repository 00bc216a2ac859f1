package actions

import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity

/** Shows [count] as the cart badge of the host screen: kind 0 a MainActivity, any other a NavigationActivity. */
class CartCountUpdate(private val count: Int, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(activity: Any?) {
        if (kind == 0) (activity as MainActivity).updateCartCount(count)
        else (activity as NavigationActivity).updateCartCount(count)
    }
}
