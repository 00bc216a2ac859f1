/*
 * Looks up every view of the order screen once, when the binding is built from the inflated root.
 * Each property is non-null, so the root must be the fragment_order layout holding all these ids,
 * or construction fails.
 */
package bindings

import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.TextView
import com.ixravel.R

/** The order screen's views (layout fragment_order). */
class OrderBinding(val root: View) {
    val emptyView: TextView = root.findViewById(R.id.emptyView)
    val contentLayout: View = root.findViewById(R.id.contentLayout)
    val orderNumberText: TextView = root.findViewById(R.id.orderNumberText)
    val statusText: TextView = root.findViewById(R.id.orderStatusText)
    val countdownText: TextView = root.findViewById(R.id.countdownText)
    val timerText: TextView = root.findViewById(R.id.timerText)
    /**
     * The ticking Chronometer, separate from the plain timerText and countdownText labels above.
     */
    val timer: Chronometer = root.findViewById(R.id.timer)
    val mapContainer: ViewGroup = root.findViewById(R.id.mapContainer)
    val cancelButton: TextView = root.findViewById(R.id.cancelOrderButton)
    val reorderButton: TextView = root.findViewById(R.id.reorderButton)
    val loyaltyButton: TextView = root.findViewById(R.id.loyaltyButton)
    val arrivedButton: TextView = root.findViewById(R.id.arrivedButton)
}
