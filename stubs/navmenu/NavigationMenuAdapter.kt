// Stands in for material's NavigationMenuPresenter.NavigationMenuAdapter (private there): the checked item, and
// whether updates are held back while an item's action runs.
package navmenu

import androidx.appcompat.view.menu.MenuItemImpl

class NavigationMenuAdapter {
    @JvmField
    var updateSuspended = false

    var checkedItem: MenuItemImpl? = null
        private set

    fun setCheckedItem(item: MenuItemImpl) {
        checkedItem?.isChecked = false
        checkedItem = item.apply { isChecked = true }
    }
}
