// Stands in for Firebase Performance's transport (not served): the metrics are kept, not uploaded.
package perftransport

import perfmetrics.AppState
import perfmetrics.MetricEnvelope

class MetricTransport {
    val kept = ArrayList<Pair<MetricEnvelope, AppState?>>()

    fun dispatch(builder: MetricEnvelope.Builder, state: AppState?) {
        kept.add(builder.instance to state)
    }
}
