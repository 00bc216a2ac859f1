package tasks

import androidx.fragment.app.Fragment

/** A delayed step of a screen. Kind 12: the notification was deleted, so its screen closes (goes back). */
class FragmentTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 12) (target as Fragment).activity?.onBackPressed()
    }
}
