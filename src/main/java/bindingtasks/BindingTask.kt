package bindingtasks

import android.view.View
import app.report.OrderTypeBinding
import com.ixravel.order.views.OrderTypeFragment

/** A step on the order-type screen's views: kind 13, once the branches are laid out, ends the placeholder. */
class BindingTask(private val kind: Int, private val binding: OrderTypeBinding, private val fragment: OrderTypeFragment) :
    Runnable {
    override fun run() {
        if (kind == 13 && fragment.isAdded) {
            binding.shimmerHolder.stopShimmer()
            binding.shimmerHolder.visibility = View.GONE
        }
    }
}
