// Stands in for navigation-compose's ComposeNavigator and its NavigatorState (navigation 2.4+; the app's
// navigation 2.3.5 has neither), which BackProgressCollector calls as state().markTransitioning(entry) and
// pop(entry, saveState).
package app.service

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

/** Holds a back stack of entries and which of them are in a transition. */
class BackStackNavigator(val backStack: MutableState<List<NavBackStackEntry>>) {
    private val state = State()

    fun state() = state

    /** Pops [entry] and the entries above it; their transitions end. Nothing here restores state, so [saveState] keeps none. */
    fun pop(entry: NavBackStackEntry, saveState: Boolean) {
        val index = backStack.value.indexOf(entry)
        if (index < 0) return
        state.transitioning.removeAll(backStack.value.drop(index).toSet())
        backStack.value = backStack.value.take(index)
    }

    /** The entries in a transition. */
    class State {
        val transitioning = mutableSetOf<NavBackStackEntry>()

        fun markTransitioning(entry: NavBackStackEntry) {
            transitioning += entry
        }
    }
}
