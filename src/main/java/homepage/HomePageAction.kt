package homepage

import com.ixravel.newmenu.views.NewMenuHomePageFragment
import core.AppManager

/** Kind 0: run once the home screen can navigate: the pending navigation is taken (cleared) so it runs once. */
class HomePageAction(val fragment: NewMenuHomePageFragment, val kind: Int) : Runnable {
    override fun run() {
        AppManager.getInstance().setPendingNavigation(null)
    }
}
