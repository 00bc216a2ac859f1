package homepage

import com.ixravel.main.MainActivity
import kotlin.jvm.internal.Ref

/**
 * Reads a flag of the host screen into [flag] for the menu load: kind 1 (first load) whether the screen was opened
 * as the home screen, kind 2 (re-created view) whether the chosen store asks for the user's location.
 */
class MainActivityFlagSetter(val flag: Ref.BooleanRef, val kind: Int) : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        flag.element = if (kind == 1) activity.home else activity.forceLocation
    }
}
