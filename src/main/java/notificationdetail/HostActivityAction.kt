package notificationdetail

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * What a detail fragment asks of its host screen once its content is shown (kind 0: MainActivity, kind 1:
 * NavigationActivity). No code shows what the hosts do here (likely their toolbar), so this changes nothing.
 */
@Suppress("UNUSED_PARAMETER")
class HostActivityAction(fragment: Fragment, kind: Int) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {}
}
