package login

import android.os.Bundle

/** Stands in for the Facebook SDK's login logger (not had here): its event logger keeps what is logged. */
class LoginEventLogger {
    val eventLogger = EventLogger()

    class EventLogger {
        val events = ArrayList<Pair<String, Bundle>>()

        fun log(params: Bundle, name: String) {
            events.add(name to params)
        }
    }
}
