package logging

import android.util.Log

/** Debug messages to the log. */
object DebugLog {
    @JvmStatic
    fun d(tag: String, message: String) = Log.d(tag, message)
}
