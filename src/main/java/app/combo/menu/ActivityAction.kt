package app.combo.menu

import com.ixravel.combo.ComboMealActivity

/** Work for the combo screen on its UI thread, by [kind]. 3: the current pick is complete, so Next is enabled. */
class ActivityAction(private val activity: ComboMealActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 3) activity.enableNext()
    }
}
