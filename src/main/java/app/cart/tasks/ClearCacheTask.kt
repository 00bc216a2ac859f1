package app.cart.tasks

import alerts.AlertBuilder
import com.ixravel.payment.views.OrderDialogFragment
import core.AppManager
import deeplinks.DeepLinkHolder

/**
 * Deferred work after a screen is done with; kind says which. 2: sign-out: the app's cached files go. 19: the order
 * confirmation closes: the order is placed, so the cart (its notes, code, campaign and schedule) goes, and the cart
 * screen reloads when it comes back.
 */
class ClearCacheTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as AlertBuilder).context.cacheDir.deleteRecursively()
            19 -> {
                AppManager.getInstance().run {
                    setCartItems(emptyList())
                    setCartNotes("")
                    setCoupon(null)
                    setCouponCode(null)
                    setScheduled(null)
                }
                DeepLinkHolder.reloadPending = true
                (target as OrderDialogFragment).dismissAllowingStateLoss()
            }
        }
    }
}
