package bindings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout

/** The views of MainActivity's layout (activity_main): the side menu and the content it slides aside. */
class MainBinding(
    val drawerLayout: DrawerLayout,
    val mainContent: View,
    val menu: View,
    val ordersCount: TextView,
    val caloriesPage: TextView,
    val containerAdditionalMenuLinks: ViewGroup,
)
