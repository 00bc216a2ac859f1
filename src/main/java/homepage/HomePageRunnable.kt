package homepage

import com.ixravel.newmenu.views.NewMenuHomePageFragment

/** Kind 1: the chosen store changed, so the home content is loaded again; kind 0: the page is redrawn. */
class HomePageRunnable(val fragment: NewMenuHomePageFragment, val kind: Int) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        if (kind == 1) fragment.loadMenuData() else fragment.update()
    }
}
