// Stands in for the measurement SDK's OnEventListener (not served): told of each logged event.
package analytics

import android.os.Bundle

interface MeasurementEventListener {
    fun onEvent(origin: String, name: String, params: Bundle, timestamp: Long)
}
