package menuactions

import com.ixravel.base.BaseActivity
import com.ixravel.newmenu.views.NewMenuFragment

/** A step of the menu screen on its host (DispatchRunnable 3): kind 2, once the menu shows, redraws the host's toolbar actions. */
class MenuActivityAction(private val fragment: NewMenuFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(activity: Any?) {
        if (kind == 2 && fragment.isAdded) (activity as BaseActivity).invalidateOptionsMenu()
    }
}

/** A step of the menu screen run a moment after its menu loaded or failed: kind 1 ends its loading state. */
class MenuTask(private val fragment: NewMenuFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1 && fragment.isAdded) fragment.setLoading(false)
    }
}
