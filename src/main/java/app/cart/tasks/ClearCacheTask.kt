package app.cart.tasks

import com.ixravel.payment.views.OrderDialogFragment

/** Deferred work after a screen is done with; kind says which. 19: the order confirmation closes. */
class ClearCacheTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            19 -> (target as OrderDialogFragment).dismissAllowingStateLoss()
        }
    }
}
