// Stands in for Firebase Performance's PerfMetric proto and its network/gauge records (not served), as
// DispatchRunnable tasks 24-26 build them (the trace record is stubs/perfproto's TraceMetricMessage).
package perfmetrics

import perfproto.TraceMetricMessage

class NetworkRecord
class GaugeRecord

/** Whether the app was in the foreground. */
enum class AppState { FOREGROUND, BACKGROUND }

/** One metric to send: a trace, a network request or a gauge. */
class MetricEnvelope {
    var trace: TraceMetricMessage? = null
    var network: NetworkRecord? = null
    var gauge: GaugeRecord? = null

    /** The envelope being built ([instance]), the builder's own from the start (copyOnWrite has nothing to copy). */
    class Builder {
        val instance = MetricEnvelope()

        fun copyOnWrite() {}
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()

        @JvmStatic
        fun setTraceRecord(envelope: MetricEnvelope, record: TraceMetricMessage?) {
            envelope.trace = record
        }

        @JvmStatic
        fun setNetworkRecord(envelope: MetricEnvelope, record: NetworkRecord?) {
            envelope.network = record
        }

        @JvmStatic
        fun setGaugeRecord(envelope: MetricEnvelope, record: GaugeRecord?) {
            envelope.gauge = record
        }
    }
}
