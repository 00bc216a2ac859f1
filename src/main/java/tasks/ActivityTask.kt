package tasks

import android.widget.Toast
import com.ixravel.base.BaseActivity
import com.ixravel.history.views.OrderFragment
import core.AppManager

/**
 * A step on a host screen, by kind. 1 (popular now, an item added): the loading dialog closes and
 * "item_added_to_cart" shows. 18, meant for the order screen (OrderActionLambda 0): no code shows what it does, so
 * it changes nothing.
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
