package popularnow

import android.os.Bundle
import androidx.navigation.NavArgs

/** The popular-now screen's navigation argument: the items to show, as Gson JSON ("menuItemsJson"). */
class MenuViewModel(val menuItemsJson: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MenuViewModel(bundle.getString("menuItemsJson"))
    }
}
