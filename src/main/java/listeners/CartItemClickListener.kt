/*
 * Kind 5 resets the promo code; any other kind opens the stored campaign promotion item in the
 * item screen for editing.
 */
package listeners

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.ixravel.R
import com.ixravel.cart.views.CartFragment
import core.AppManager

/** The promotion item's buttons on the cart screen: kind 4 edits it in the item screen, 5 removes the promotion. */
class CartItemClickListener(private val fragment: CartFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 5) return fragment.resetPromoCode()
        // Nothing happens when no promotion item is stored.
        val item = AppManager.getInstance().campaignPromotionMenuItem ?: return
        val navController = NavHostFragment.findNavController(fragment)
        // The action is defined only on the cart destination; once the screen has left the cart,
        // navigate would throw, so the tap is ignored instead.
        if (navController.currentDestination?.getAction(R.id.action_cartFragment_to_newMenuItemFragment) == null) return
        navController.navigate(R.id.action_cartFragment_to_newMenuItemFragment, Bundle().apply {
            putString("menu_item_id", item.id)
            // These two flags open the item as the promotion being edited, not as a new item.
            putBoolean("is_promo", true)
            putBoolean("is_edit", true)
        })
    }
}
