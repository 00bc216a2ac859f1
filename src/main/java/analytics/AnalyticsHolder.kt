package analytics

import android.os.Bundle

/** Where the app's analytics logger is kept; null until an analytics SDK is set up. */
object AnalyticsHolder {
    @JvmStatic
    var logger: EventLogger? = null

    /** An analytics logger: events are logged unless it is disabled. */
    interface EventLogger {
        fun isDisabled(): Boolean

        fun logEvent(params: Bundle?, name: String)
    }
}
