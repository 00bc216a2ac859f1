/*
 * Checks that a JobPayloadQueueEvents queue built with the shared tracker returns items first in,
 * first out. It also checks that the queue reports its size to the callback after each add and
 * each poll, and writes one log line per add under a KVA/Tracker/<queue name> tag.
 */
package app.jobqueue

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import storage.JobStorage

@RunWith(RobolectricTestRunner::class)
class JobPayloadQueueEventsTest {
    @Test
    fun queuesEventsInOrderAndLogsThemUnderTheTrackerTag() {
        assertEquals("Tracker", JobPayloadQueueEvents.tracker.module)
        assertEquals(JobPayloadQueueEvents.name, JobPayloadQueueEvents.tracker.name)
        val sizes = mutableListOf<Int>()
        val queue = JobPayloadQueueEvents(
            "events", emptyList<String>(), { _, size -> sizes += size }, JobStorage(), JobPayloadQueueEvents.tracker
        )
        queue.add("open")
        queue.add("close")
        assertEquals("open", queue.poll())
        // The sizes run 1 after "open" and 2 after "close", then drop back to 1 when poll removes
        // "open". Only the two adds appear in the log.
        assertEquals(listOf(1, 2, 1), sizes)
        val logged = ShadowLog.getLogsForTag("KVA/Tracker/JobPayloadQueueEvents").map { it.msg }
        assertEquals(listOf("Queued in events: open", "Queued in events: close"), logged)
    }
}
