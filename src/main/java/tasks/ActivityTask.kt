package tasks

import android.widget.Toast
import com.ixravel.base.BaseActivity
import com.ixravel.history.views.OrderFragment
import core.AppManager

/**
 * A step on a host screen, by kind. 1 (popular now, an item added): the loading dialog closes and
 * "item_added_to_cart" shows. 18, which the order screen posts (OrderActionLambda 0): the first commit does not
 * show what it does and nothing posts it yet: until that code comes in, it changes nothing.
 */
@Suppress("UNUSED_PARAMETER")
class ActivityTask(val activity: BaseActivity, text: String?, fragment: OrderFragment?, val kind: Int, flag: Boolean) : Runnable {
    constructor(activity: BaseActivity, kind: Int) : this(activity, null, null, kind, false)

    override fun run() {
        if (kind != 1) return
        activity.dismissDialogs()
        Toast.makeText(activity, AppManager.getInstance().getTranslations("item_added_to_cart", "Item added to cart"), Toast.LENGTH_SHORT).show()
    }
}
