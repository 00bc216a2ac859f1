package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Navigation steps of the app's screens. */
object NavigationHelper {
    /** The key under which a screen hands its result back ([sendResult]). */
    const val RESULT_KEY = "result"

    /** Hands [result] to the screen that opened [fragment] (its fragment manager's listener for [RESULT_KEY]). */
    @JvmStatic
    fun sendResult(fragment: Fragment, result: Bundle) = fragment.parentFragmentManager.setFragmentResult(RESULT_KEY, result)

    /** Runs [action] once [fragment]'s view is laid out (at once when it has no view). */
    @JvmStatic
    fun runWhenReady(fragment: Fragment, action: Runnable) {
        fragment.view?.post(action) ?: action.run()
    }
}
