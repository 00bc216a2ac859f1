/*
 * Checks that CallbackAdapter kind 1 parses JSON text into a JSONObject of translations, and
 * answers non-JSON text with an exception carrying a fixed message.
 */
package app.adapter

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallbackAdapterTest {
    @Test
    fun translationsParseFromTheirTextElseCannotBeFound() {
        val translations = CallbackAdapter(1).apply("{\"ok\": \"Okay\"}") as JSONObject
        assertEquals("Okay", translations.getString("ok"))
        // Any Exception type passes; only the message is pinned.
        val error = assertThrows(Exception::class.java) { CallbackAdapter(1).apply("<html>") }
        assertEquals("Cannot find translation", error.message)
    }
}
