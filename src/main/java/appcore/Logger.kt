package appcore

import android.util.Log

/** The app's log. */
object Logger {
    /** Logs a failure: an exception with its stack trace, else its text. */
    @JvmStatic
    fun log(error: Any?) {
        Log.e("App", error.toString(), error as? Throwable)
    }

    @JvmStatic
    fun logAt(level: LogLevel, message: String) {
        Log.println(level.priority, "App", message)
    }
}

/** How serious a logged message is (its android.util.Log priority). */
enum class LogLevel(val priority: Int) {
    ERROR(Log.ERROR),
}
