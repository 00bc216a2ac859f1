package app.cart.tasks

import android.content.Intent
import android.net.Uri
import android.view.View
import com.ixravel.main.MainActivity
import com.ixravel.solosdk.api.models.objects.cms.CmsPage

/** A tap on a link of the side menu (CartTask kind 0): kind 1 opens [page]'s address. */
class ClickAction(private val activity: MainActivity, private val page: CmsPage, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 1) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(page.attributes.url)))
    }
}
