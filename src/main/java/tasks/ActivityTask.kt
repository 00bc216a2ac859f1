package tasks

import com.ixravel.base.BaseActivity
import com.ixravel.history.views.OrderFragment

/**
 * A host-screen step the order screen posts (OrderActionLambda 0, kind 18). The first commit does not show
 * what kind 18 does and nothing posts it yet: until that code comes in, it changes nothing.
 */
@Suppress("UNUSED_PARAMETER")
class ActivityTask(activity: BaseActivity, text: String?, fragment: OrderFragment, kind: Int, flag: Boolean) : Runnable {
    override fun run() {}
}
