package callbacks

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import kotlin.jvm.internal.Ref

/** Writes the host screen's current navigation destination id (kind 5: MainActivity, 6: NavigationActivity) to [id]. */
class DestinationLambda(private val id: Ref.ObjectRef<Int?>, private val kind: Int) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        id.element = (activity.supportFragmentManager.primaryNavigationFragment as? NavHostFragment)?.navController?.currentDestination?.id
    }
}
