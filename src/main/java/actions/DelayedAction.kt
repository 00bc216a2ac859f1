package actions

import com.ixravel.cart.views.CartFragment

/** Kind 3: redraws the cart row at [position] (handlers.ActionHandler posts it once the item sheet has closed). */
@Suppress("UNUSED_PARAMETER")
class DelayedAction(private val fragment: CartFragment, private val position: Int, kind: Int) : Runnable {
    override fun run() = fragment.notifyCartItemChanged(position)
}
