package itemloading

import androidx.recyclerview.widget.LinearLayoutManager
import com.ixravel.base.BaseActivity
import com.ixravel.newmenu.adapter.CategoryAdapter
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.solosdk.api.models.objects.MenuCategory

/**
 * Kind 2: the home menu has loaded ([categories]): the loading overlay and dialogs go, the categories show in the
 * home's menu list (a tap opens one in the menu), and the page is redrawn.
 */
class MenuItemsLoader(val kind: Int, val categories: ArrayList<Any>, val fragment: NewMenuHomePageFragment) :
    (BaseActivity) -> Unit {
    override fun invoke(activity: BaseActivity) {
        activity.runOnUiThread {
            fragment.resetOverlays()
            if (fragment.view == null) return@runOnUiThread
            fragment.binding.menuRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            fragment.binding.menuRecyclerView.adapter = CategoryAdapter(fragment, categories.map { it as MenuCategory })
            fragment.update()
        }
    }
}
