/*
 * Copies the chronometer's text into the fragment's timer text on every tick.
 */
package app.orders.ui

import android.widget.Chronometer
import com.ixravel.history.views.OrderFragment

class OrderTimerTickListener(private val fragment: OrderFragment, private val actionType: Int) :
    Chronometer.OnChronometerTickListener {
    override fun onChronometerTick(chronometer: Chronometer?) {
        when (actionType) {
            CHRONOMETER_POINT_CLICK -> {
                // A null chronometer yields the string "null", since toString is called on the
                // nullable text.
                fragment.binding.timerText.text = chronometer?.text.toString()
            }
            else -> {
                // Other action values behave the same as CHRONOMETER_POINT_CLICK.
                fragment.binding.timerText.text = chronometer?.text.toString()
            }
        }
    }

    companion object {
        const val CHRONOMETER_POINT_CLICK = 0
    }
}
