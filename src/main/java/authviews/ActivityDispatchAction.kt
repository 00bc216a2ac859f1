package authviews

import android.app.Activity
import com.ixravel.auth.views.AuthFragment

/** The sign-in screen's close on its host (kind 0 MainActivity, 1 NavigationActivity): back to where it came from. */
class ActivityDispatchAction(val fragment: AuthFragment, val kind: Int) : (Activity) -> Unit {
    override fun invoke(activity: Activity) = fragment.navigateNext()
}
