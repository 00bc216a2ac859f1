// Stands in for the Facebook SDK's app-events logger (analytics upload is not had here): it logs the events locally.
package analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

@Suppress("UNUSED_PARAMETER")
class EventLogger(context: Context, private val applicationId: String?) {
    fun logEvent(params: Bundle?, name: String?) {
        Log.d("AppEvents", "$name $params")
    }
}
