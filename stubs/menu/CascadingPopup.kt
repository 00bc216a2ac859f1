// Stands in for appcompat's menu internals (package-private or restricted there): the cascading popup with its
// handler and showing menus, a showing menu's info, the menu and its item, and the menu callback.
package menu

import android.os.Handler
import android.os.Looper
import android.view.MenuItem

class CascadingPopup {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val showingMenus = ArrayList<MenuInfo>()
}

class MenuInfo(@JvmField val menu: MenuModel)

class MenuModel

class MenuEntry

interface MenuCallback {
    fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean

    fun onMenuModeChange(menu: MenuModel)
}
