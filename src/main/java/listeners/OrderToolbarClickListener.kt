package listeners

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.ixravel.history.views.OrderFragment

/** The toolbar's order entry (kind 2 on MainActivity, 3 on NavigationActivity): dials [phone], the driver's number. */
@Suppress("UNUSED_PARAMETER")
class OrderToolbarClickListener(
    private val activity: Activity,
    private val phone: String,
    fragment: OrderFragment,
    kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }
}
