/*
 * Drives one back gesture: it zeroes the progress state, marks the top two back-stack entries as
 * transitioning, and feeds the flow into a ProgressCollector that shares the busy and progress
 * states. When the flow finishes, the top entry is popped; cancellation clears busy and leaves the
 * stack as it was.
 */
package app.service

import kotlinx.coroutines.flow.Flow
import backprogress.ProgressCollector
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import java.util.concurrent.CancellationException

// Follows back progress for the top two entries; pops the top entry once the
// flow completes and clears the busy flag either way.
class BackProgressCollector(
    private val controller: BackStackNavigator,
    private val progress: MutableFloatState,
    private val backStack: State<List<NavBackStackEntry>>,
    private val busy: MutableState<Boolean>,
) {
    suspend fun collect(flow: Flow<Any?>) {
        progress.floatValue = 0.0f
        // The !! and get(size - 2) need at least two entries; a shorter stack throws before
        // anything is collected.
        val current = backStack.value.lastOrNull()!!
        controller.state().markTransitioning(current)
        val previous = backStack.value
            .get(backStack.value.size - 2)
        controller.state().markTransitioning(previous)
        try {
            flow.collect(ProgressCollector(4, busy, progress))
        } catch (ignored: CancellationException) {
            busy.value = false
            return
        }
        // busy is cleared before the pop, so it is already false if pop throws.
        try {
            busy.value = false
            controller.pop(current, false)
        } catch (ignored: CancellationException) {
            busy.value = false
        }
    }
}
