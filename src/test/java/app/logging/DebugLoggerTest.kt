/*
 * Checks DebugLogger's output under KVA/<tag>. INFO and above are written one log entry per text
 * line, with JSON objects and arrays pretty-printed at a two-space indent and other values, null
 * included, printed as text after "name: ". DEBUG and ASSERT are written only when the
 * forcelogging property is loggable at VERBOSE.
 */
package app.logging

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DebugLoggerTest {
    /**
     * Pairs each entry's priority with its message. 3, 4, 5 and 6 are Log.DEBUG, INFO, WARN and
     * ERROR.
     */
    private fun logged(tag: String) = ShadowLog.getLogsForTag("KVA/$tag").map { it.type to it.msg }

    @Test
    fun infoAndAboveAreWrittenALineAnEntryWithTheirDataFormatted() {
        val logger = DebugLogger()
        logger.log("Queue", "object", Log.INFO, "{\"a\":1}")
        logger.log("Queue", "array", Log.WARN, "[1]")
        logger.log("Queue", "text", Log.ERROR, "plain")
        logger.log("Queue", "nothing", Log.INFO, null)
        val expected = listOf(
            4 to "object: {", 4 to "  \"a\": 1", 4 to "}", 5 to "array: [", 5 to "  1", 5 to "]",
            6 to "text: plain", 4 to "nothing: null"
        )
        assertEquals(expected, logged("Queue"))
    }

    @Test
    fun debugAndAssertAreWrittenOnlyWhenLoggingIsForced() {
        // At INFO the forcing is off, so both calls write nothing.
        ShadowLog.setLoggable("kochava.forcelogging", Log.INFO)
        DebugLogger().log("Quiet", "debug", Log.DEBUG, "x")
        DebugLogger().log("Quiet", "assert", Log.ASSERT, "x")
        assertEquals(emptyList<Any>(), logged("Quiet"))

        ShadowLog.setLoggable("kochava.forcelogging", Log.VERBOSE)
        DebugLogger().log("Forced", "debug", Log.DEBUG, IllegalStateException("boom"))
        assertEquals(3 to "debug: java.lang.IllegalStateException: boom", logged("Forced").first())
    }
}
