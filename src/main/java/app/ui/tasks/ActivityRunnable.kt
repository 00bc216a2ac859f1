package app.ui.tasks

import com.ixravel.base.BaseActivity
import com.ixravel.history.views.OrderFragment

/**
 * A UI step the order screen posts (RefundAnalyticsAction 1, kind 9). Nothing shows what kind 9 does and
 * nothing posts it yet: until that code comes in, it changes nothing.
 */
@Suppress("UNUSED_PARAMETER")
class ActivityRunnable(kind: Int, activity: BaseActivity, flag: Boolean, fragment: OrderFragment) : Runnable {
    override fun run() {}
}
