// Stands in for firebase-perf's TraceMetric proto message and its builder (generated protobuf code, not served).
package perfproto

/**
 * A trace message kept in plain collections. build hands back the builder's own instance, which
 * later setters still change, unlike protobuf-lite, whose built messages don't change.
 */
class TraceMetricMessage {
    var name = ""
    var startTime = 0L
    var duration = 0L
    private val counters = LinkedHashMap<String, Long>()
    private val subtraces = ArrayList<TraceMetricMessage>()
    private val attributes = LinkedHashMap<String, String>()
    private val sessions = ArrayList<Any?>()

    class Builder {
        @JvmField
        val instance = TraceMetricMessage()

        fun setName(name: String) = apply { instance.name = name }

        fun setStartTime(time: Long) = apply { instance.startTime = time }

        fun setDuration(duration: Long) = apply { instance.duration = duration }

        /** Makes [instance] writable (always so here). */
        fun prepareWrite() {}

        fun build(): Any = instance
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()

        @JvmStatic
        fun countersMap(message: TraceMetricMessage): MutableMap<String, Long> = message.counters

        @JvmStatic
        fun addSubtrace(message: TraceMetricMessage, subtrace: TraceMetricMessage) {
            message.subtraces.add(subtrace)
        }

        @JvmStatic
        fun attributesMap(message: TraceMetricMessage): MutableMap<String, String> = message.attributes

        @JvmStatic
        fun addAllSessions(message: TraceMetricMessage, sessions: List<Any?>) {
            message.sessions.addAll(sessions)
        }
    }
}
