// Stands in for navigation-compose's predictive-back collector lambda (an R8-merged class, selected by kind; the
// callers use kind 4), which BackProgressCollector hands to the flow of back events.
package backprogress

import android.window.BackEvent
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/** Each back event marks the gesture as under way in [busy] and puts its progress in [progress]. */
class ProgressCollector(
    val kind: Int,
    private val busy: MutableState<Boolean>,
    private val progress: MutableFloatState,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        busy.value = true
        progress.floatValue = (value as BackEvent).progress
    }
}
