// Stands in for kotlin-reflect's type checker internals (AbstractTypeChecker): its state, the result of a forking
// point (NavigationLambda 0), the same-constructor subtype check (AuthActionLambda 0), and navigation-runtime's
// private NavController.addEntryToBackStack (NavigationLambda's other branch, absent from navigation 2.3.5).
package auth.verification

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import typesystem.model.SimpleType

class CheckerState

/** Whether any branch of a forking point found a subtype. */
class ForkContext {
    var result = false
}

object SubtypeChecker {
    /** Arguments of one constructor match when they have the super type's arguments, pairwise by name. */
    fun checkSameConstructor(state: CheckerState, arguments: List<SimpleType>, superType: SimpleType): Boolean =
        arguments.map { it.name } == superType.arguments.map { it.name }
}

/** Puts [destination] on the back stack with [args]. */
fun NavController.addEntryToBackStack(destination: NavDestination, args: Bundle?, entry: NavBackStackEntry, restored: List<NavBackStackEntry>) =
    navigate(destination.id, args)
