/*
 * Wraps the item screen's two optional ids and turns them into a Bundle; a null id is stored as
 * null.
 */
package itemnav

import android.os.Bundle

/** The arguments of the menu item screen. */
object ItemNavigation {
    @JvmStatic
    fun toItemFragment(menuCategoryId: String?, menuItemId: String?) = ItemArgs(menuCategoryId, menuItemId)

    class ItemArgs(val menuCategoryId: String?, val menuItemId: String?) {
        fun toBundle() = Bundle().apply {
            putString("menu_category_id", menuCategoryId)
            putString("menu_item_id", menuItemId)
        }
    }
}
