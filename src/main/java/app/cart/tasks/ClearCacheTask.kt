package app.cart.tasks

import alerts.AlertBuilder
import com.ixravel.payment.views.OrderDialogFragment

/**
 * Deferred work after a screen is done with; kind says which. 2: sign-out: the app's cached files go. 19: the order
 * confirmation closes.
 */
class ClearCacheTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as AlertBuilder).context.cacheDir.deleteRecursively()
            19 -> (target as OrderDialogFragment).dismissAllowingStateLoss()
        }
    }
}
