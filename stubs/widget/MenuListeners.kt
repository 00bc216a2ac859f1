// Stands in for appcompat's menu listeners (restricted there): item hover in a cascading menu, and the menu
// callbacks of popups and toolbars.
package widget

import menu.MenuCallback
import menu.MenuEntry
import menu.MenuModel

interface ItemHoverListener {
    fun onItemHoverEnter(menu: MenuModel, item: MenuEntry)

    fun onItemHoverExit(menu: MenuModel, item: MenuEntry)
}

interface MenuSelectionListener : MenuCallback

interface ToolbarMenuListener : MenuCallback
