/*
 * Only panel state changes matter, so slide offsets are ignored.
 */
package cartui

import android.view.View
import app.report.CartBinding
import com.ixravel.cart.views.CartFragment
import com.sothree.slidinguppanel.SlidingUpPanelLayout

/** While the schedule panel is open, the place-order button under it is hidden. */
class SchedulePanelListener(private val fragment: CartFragment) : SlidingUpPanelLayout.PanelSlideListener {
    override fun onPanelSlide(panel: View, slideOffset: Float) {}

    /**
     * INVISIBLE keeps the button's space, so the layout does not shift; every state other than
     * EXPANDED shows the button again.
     */
    override fun onPanelStateChanged(panel: View, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
        (fragment.binding.d as CartBinding).placeOrderButton.visibility =
            if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) View.INVISIBLE else View.VISIBLE
    }
}
