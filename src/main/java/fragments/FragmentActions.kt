package fragments

import androidx.fragment.app.Fragment

/** Runs a fragment's actions. */
object FragmentActions {
    /** Runs [action] while [fragment] is added to its screen. */
    @JvmStatic
    fun launch(fragment: Fragment, action: () -> Unit) {
        if (fragment.isAdded) action()
    }
}
