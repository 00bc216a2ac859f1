package homepage

import androidx.navigation.fragment.NavHostFragment
import com.ixravel.R
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.solosdk.api.models.objects.MenuCategory
import core.AppManager

/**
 * Kind 0: a category picked on the home screen opens in the menu: the menu screen opens it once it has loaded
 * (prefs "SliderMenuCategory", which the menu's load reads and clears).
 */
class CategoryRunnable(val fragment: NewMenuHomePageFragment, val category: MenuCategory, val kind: Int) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        AppManager.getInstance().preferences.edit().putString("SliderMenuCategory", category.id).apply()
        NavHostFragment.findNavController(fragment).navigate(R.id.newMenuFragment)
    }
}
