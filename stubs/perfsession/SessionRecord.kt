// Stands in for firebase-perf's PerfSession: a session id, turned into the messages a trace carries.
package perfsession

class SessionRecord(@JvmField val id: String) {
    companion object {
        /** The sessions' messages (here their ids), null for none. */
        @JvmStatic
        fun buildProtos(sessions: List<SessionRecord>): Array<Any>? =
            if (sessions.isEmpty()) null else Array(sessions.size) { sessions[it].id }
    }
}
