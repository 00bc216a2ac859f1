/*
 * Runs one of two callbacks chosen by switchId on the argument it receives. Case 0 tries each
 * subtype in items against the supertype through AuthActionLambda case 0 and records in the
 * ForkContext whether any matched; the other case sets a BooleanRef and adds a back-stack entry to
 * a NavController.
 */
package auth.verification

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import java.io.Serializable
import kotlin.jvm.internal.Ref
import typesystem.context.TypeContext
import typesystem.model.SimpleType

class NavigationLambda(val items: Serializable, val firstArg: Any?, val secondArg: Any?, val thirdArg: Any?, val switchId: Int) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        when (switchId) {
            0 -> {
                val forkContext = argument as ForkContext
                for (subType in items as ArrayList<SimpleType>) {
                    val fork = AuthActionLambda(firstArg as CheckerState, secondArg as TypeContext, subType, thirdArg as SimpleType, 0)
                    // Once one subtype matches, later forks are still built but never invoked, so
                    // the result stays true.
                    if (!forkContext.result) {
                        forkContext.result = fork.invoke() as Boolean
                    }
                }
                return Unit
            }

            else -> {
                val entry = argument as NavBackStackEntry
                val navigated = items as Ref.BooleanRef
                navigated.element = true
                val restoredEntries = emptyList<NavBackStackEntry>()
                val destination = secondArg as NavDestination
                val args = thirdArg as Bundle
                (firstArg as NavController).addEntryToBackStack(destination, args, entry, restoredEntries)
                return Unit
            }
        }
    }
}
