// Stands in for datatransport's monotonic clock under its release name (not served; [kind] is its merged-class id).
package a6

import android.os.SystemClock

class b_2(private val kind: Int) {
    fun getTime() = SystemClock.elapsedRealtime()
}
