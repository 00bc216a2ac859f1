package callbacks

import android.view.KeyEvent
import android.widget.TextView
import com.ixravel.cart.views.CartFragment

/** Kind 3: the keyboard's action on the cart's promo code applies the code. */
class EditorActionHandler(private val fragment: CartFragment, private val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        CartFragment.applyCoupon(fragment)
        return true
    }
}
