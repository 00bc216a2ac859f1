/*
 * Turns a tab selection on the menu screen into opening the category at the same index, but only
 * for listeners of kind 1.
 */
package tabviews

import com.google.android.material.tabs.TabLayout
import com.ixravel.newmenu.views.NewMenuFragment

/** The menu screen's category tabs (kind 1): the tab chosen opens its category. */
class TabSelectionListener(private val fragment: NewMenuFragment, private val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (kind != 1) return
        fragment.selectedTabIndex = tab.position
        // The index is stored before the lookup; getOrNull means a tab beyond the category list,
        // or a category without an id, opens nothing.
        fragment.previousMenuCategories.getOrNull(tab.position)?.id?.let { fragment.openCategory(it) }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
