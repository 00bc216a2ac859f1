// Stands in for appcompat's cascading-menu hover action (kind 5): opens the hovered item's submenu after the delay;
// here it records the item as the one to open.
package runnable

import menu.MenuEntry
import menu.MenuInfo
import menu.MenuModel

class DeferredAction(
    @JvmField val owner: Any, @JvmField val next: MenuInfo?, @JvmField val item: MenuEntry, @JvmField val menu: MenuModel,
    @JvmField val kind: Int
) : Runnable {
    var ran = false
        private set

    override fun run() {
        ran = true
    }
}
