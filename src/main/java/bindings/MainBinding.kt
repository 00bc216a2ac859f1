package bindings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout

/**
 * The host screens' views (MainActivity, NavigationActivity): the action bar's content, set up on first use, and on
 * MainActivity (layout activity_main) the side menu and the content it slides aside, set when the layout is shown.
 */
class MainBinding(toolbar: Lazy<ToolbarBinding>) {
    val toolbar: ToolbarBinding by toolbar
    lateinit var drawerLayout: DrawerLayout
    lateinit var mainContent: View
    lateinit var menu: View
    lateinit var ordersCount: TextView
    lateinit var caloriesPage: TextView
    lateinit var containerAdditionalMenuLinks: ViewGroup
}

/** The action bar's custom view (layout toolbar_main): title, action text, the order entry and a back button. */
class ToolbarBinding(val root: View, val title: TextView, val actionText: TextView, val toolbarLayout: View, val back: View)
