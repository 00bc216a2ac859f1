// Stands in for Google Analytics for Firebase (measurement) internals that TaggedCallback and handlers.ActionHandler
// reach (not served): the logger's channels by level, the component that holds the service, the event bridge with
// its scheduler, and the event and error entry points.
package measurement

import android.os.Bundle
import android.os.Handler
import android.util.Log

/** Writes a message (and its arguments) to the log at one priority. */
class LogChannel(private val priority: Int) {
    fun log(message: String) {
        Log.println(priority, "FA", message)
    }

    fun logWithArg(arg: Any?, message: String) = log("$message $arg")

    fun logWithTwoArgs(arg: Any?, message: String, arg2: Any?) = log("$message $arg $arg2")

    fun logWithThreeArgs(message: String, arg: Any?, arg2: Any?, arg3: Any?) = log("$message $arg $arg2 $arg3")
}

class MeasurementLogger {
    @JvmField val verbose = LogChannel(Log.VERBOSE)
    @JvmField val debug = LogChannel(Log.DEBUG)
    @JvmField val info = LogChannel(Log.INFO)
    @JvmField val warning = LogChannel(Log.WARN)
    @JvmField val serviceWarning = LogChannel(Log.WARN)
    @JvmField val unmonitoredWarning = LogChannel(Log.WARN)
    @JvmField val error = LogChannel(Log.ERROR)
    @JvmField val serviceError = LogChannel(Log.ERROR)
    @JvmField val unmonitoredError = LogChannel(Log.ERROR)
}

class MeasurementComponent(@JvmField val service: Any?)

/** Posts event logging to [getScheduler]'s thread. */
class EventBridge(@JvmField val service: MeasurementService?, private val scheduler: Handler) {
    fun getScheduler() = scheduler
}

interface EventListener {
    fun logEvent(bundle: Bundle, event: String?)
}

interface ErrorReporter {
    fun reportError(bundle: Bundle?, origin: String?)
}

interface EventService {
    fun logEvent(origin: String, name: String, params: Bundle?, isApp: Boolean, isPublic: Boolean, timestamp: Long)
}
