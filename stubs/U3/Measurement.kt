// Stands in for play-services-measurement's internals under their release names (not served): the session
// manager (Z0_2) over the measurement runtime (f0_2) with its stored values (Prefs), logger, flags (A_2) and
// event sink. app.callbacks.MultiCallback's session start reads and writes them; values stay in memory.
package U3

import android.os.Bundle
import android.util.Log

/** The session manager: [a] is its runtime; N0/R0 assert the worker thread and initialisation. */
class Z0_2(@JvmField val a: f0_2) {
    fun N0() {}

    fun R0() {}
}

/** A measurement flag (see [f0_2.Config.W0]). */
class Flag(@JvmField val enabled: Boolean)

/** The flags the session start checks. */
object A_2 {
    @JvmField val D0 = Flag(false)
    @JvmField val a0 = Flag(true)
    @JvmField val d0 = Flag(true)
}

class f0_2 {
    @JvmField val h = Prefs()
    @JvmField val i = Logger()
    @JvmField val g = Config()
    @JvmField val B = Events()
    private val timer = Timer()

    /** Whether measurement is enabled. */
    fun b() = true

    fun j() = timer

    class BooleanValue {
        private var value = false
        fun a(v: Boolean) { value = v }
        fun b() = value
    }

    class LongValue {
        @JvmField var value = 0L
        fun b(v: Long) { value = v }
    }

    class StringValue {
        @JvmField var value: String? = null
        fun l() = value
    }

    /** Stored values: whether a session start is pending (k), the last activity time (y), the referrer (I). */
    class Prefs {
        @JvmField val k = BooleanValue()
        @JvmField val y = LongValue()
        @JvmField val I = StringValue()

        /** Whether the session timed out (30 minutes without activity) at [time]. */
        fun U0(time: Long) = time - y.value > 1_800_000L
    }

    class Channel {
        fun b(message: String) { Log.v("FA", message) }
        fun c(value: Long, message: String) { Log.v("FA", "$message $value") }
    }

    class Logger {
        @JvmField val y = Channel()
    }

    class Config {
        fun W0(appId: String?, flag: Flag) = flag.enabled
    }

    /** The engagement timer, restarted with a new session. */
    class Timer {
        fun T0() {}
    }

    /** The events and user properties logged, in order. */
    class Events {
        @JvmField val logged = ArrayList<Pair<String, Any?>>()
        fun d1(time: Long, value: Long, origin: String, name: String) { logged.add(name to value) }
        fun V0(time: Long, params: Bundle, origin: String, name: String) { logged.add(name to params) }
    }

    companion object {
        @JvmStatic fun d(x: Any?) { checkNotNull(x) { "Component not created" } }
        @JvmStatic fun e(x: Any?) { checkNotNull(x) { "Component not created" } }
        @JvmStatic fun f(x: Any?) { checkNotNull(x) { "Component not created" } }
    }
}
