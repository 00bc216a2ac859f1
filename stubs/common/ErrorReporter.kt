// Stands in for the crash reporter that the app hands non-fatal errors to (not served): here they go to the log.
package common

import android.util.Log

/** Reports errors that the app handled. */
object ErrorReporter {
    @JvmStatic
    fun report(error: Any?) {
        Log.w("ErrorReporter", error.toString(), error as? Throwable)
    }
}
