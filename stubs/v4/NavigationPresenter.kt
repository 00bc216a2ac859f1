// Stands in for material's NavigationMenuPresenter, whose menu and adapter are private there (ClickDispatcher.java
// 23 is its item click): the menu performs an item's action, the adapter marks the checked item.
package v4

import androidx.appcompat.view.menu.MenuItemImpl
import navmenu.NavigationMenuAdapter

class NavigationPresenter(@JvmField val menu: Menu, @JvmField val adapter: NavigationMenuAdapter?) {
    /** The navigation menu: an item's action is its click. */
    class Menu {
        fun performItemAction(item: MenuItemImpl?, presenter: NavigationPresenter, flags: Int): Boolean = item?.invoke() ?: false
    }

    /** Redraws the menu's rows (the stand-in draws none). */
    fun updateMenuView() {}
}
