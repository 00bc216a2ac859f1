package actions

import com.ixravel.newmenu.views.NewMenuHomePageFragment

/**
 * Kind 1: refreshes the home screen after the cart or the menu changed: the cart badge, total and lists;
 * with [reload] the home content is loaded again.
 */
class HomePageTask(val kind: Int, val fragment: NewMenuHomePageFragment, val reload: Boolean) : Runnable {
    override fun run() {
        if (fragment.view == null) return
        if (reload) fragment.loadMenuData()
        fragment.update()
    }
}
