// Stands in for appcompat Toolbar's ExpandedActionViewMenuPresenter (private there), as ClickDispatcher.java 22
// (the toolbar's collapse button) reads it: the menu item whose action view is expanded, if any.
package toolbarmenu

import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.widget.Toolbar

class ExpandedItemPresenter(private val toolbar: Toolbar) {
    @JvmField
    val expandedItem: MenuItemImpl? = (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it) }
        .firstOrNull { it.isActionViewExpanded } as MenuItemImpl?
}
