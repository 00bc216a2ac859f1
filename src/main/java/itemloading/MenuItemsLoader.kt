package itemloading

import com.ixravel.base.BaseActivity
import com.ixravel.newmenu.views.NewMenuHomePageFragment

/** Kind 2: the home menu has loaded ([categories]): the loading overlay and dialogs go, and the page is redrawn. */
class MenuItemsLoader(val kind: Int, val categories: ArrayList<Any>, val fragment: NewMenuHomePageFragment) :
    (BaseActivity) -> Unit {
    override fun invoke(activity: BaseActivity) {
        activity.runOnUiThread {
            fragment.resetOverlays()
            if (fragment.view != null) fragment.update()
        }
    }
}
