package listeners

import android.app.Activity
import android.view.View
import com.ixravel.history.views.OrderFragment

/** The toolbar's order entry (kind 2 on MainActivity, 3 on NavigationActivity): the order screen dials [phone], the driver's number. */
@Suppress("UNUSED_PARAMETER")
class OrderToolbarClickListener(
    activity: Activity,
    private val phone: String,
    private val fragment: OrderFragment,
    kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) = fragment.dialDriver(phone)
}
