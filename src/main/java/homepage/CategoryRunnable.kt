package homepage

import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.solosdk.api.models.objects.MenuCategory

/** Kind 0: a category picked on the home screen opens in the menu. */
class CategoryRunnable(val fragment: NewMenuHomePageFragment, val category: MenuCategory, val kind: Int) : Runnable {
    override fun run() {
        category.id?.let { fragment.onCategoryOpened(it) }
    }
}
