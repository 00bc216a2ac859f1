package bindings

import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.TextView

/** The order screen's views (layout fragment_order). */
class OrderBinding(val root: View) {
    val emptyView: TextView = root.findViewById(com.ixravel.R.id.emptyView)
    val contentLayout: View = root.findViewById(com.ixravel.R.id.contentLayout)
    val orderNumberText: TextView = root.findViewById(com.ixravel.R.id.orderNumberText)
    val statusText: TextView = root.findViewById(com.ixravel.R.id.orderStatusText)
    val countdownText: TextView = root.findViewById(com.ixravel.R.id.countdownText)
    val timerText: TextView = root.findViewById(com.ixravel.R.id.timerText)
    val timer: Chronometer = root.findViewById(com.ixravel.R.id.timer)
    val mapContainer: ViewGroup = root.findViewById(com.ixravel.R.id.mapContainer)
    val cancelButton: TextView = root.findViewById(com.ixravel.R.id.cancelOrderButton)
    val reorderButton: TextView = root.findViewById(com.ixravel.R.id.reorderButton)
    val loyaltyButton: TextView = root.findViewById(com.ixravel.R.id.loyaltyButton)
    val arrivedButton: TextView = root.findViewById(com.ixravel.R.id.arrivedButton)
}
