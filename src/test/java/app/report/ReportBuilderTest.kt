/*
 * Checks ReportBuilder in two ways. build() either throws, naming every missing required property
 * in a fixed order, or returns a Session with the values set and nulls elsewhere. The second test
 * fills the builder with request-style values and compares what its one-letter accessors return
 * against fixed strings and maps.
 */
package app.report

import app.data.R1_2
import app.data.i1_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import t5.Application
import t5.Session
import z2.v_2

@RunWith(RobolectricTestRunner::class)
class ReportBuilderTest {
    @Test
    fun buildNamesEveryMissingPropertyElseMakesTheSession() {
        val error = assertThrows(IllegalStateException::class.java) { ReportBuilder().build() }
        // Nothing is set, so all five required names appear, separated by spaces, in this order.
        assertEquals("Missing required properties: generator identifier startedAt crashed app generatorType", error.message)
        val application = Application("com.ixravel")
        val session = ReportBuilder().apply {
            generator = "gen"; identifier = "id"; startedAt = 5L; crashed = true; app = application; headers = 3
        }.build()
        // The optional properties left unset are null in the Session, and headers is its last
        // argument.
        assertEquals(Session("gen", "id", 5L, null, true, application, null, null, null, null, 3), session)
    }

    @Test
    fun requestHasItsUrlBodyHeadersAndMethod() {
        val request = ReportBuilder().apply {
            generator = "http://localhost/identify"
            params = listOf("android" to "1.0")
            app = "com.ixravel"
            identifier = "id"
            startedAt = "2024"
            endedAt = ""
            metadata = mapOf("m" to 1)
            extras = listOf(v_2("signal", v_2.Status(0), "value"))
            headers = mapOf("h" to "v")
        }
        assertEquals("http://localhost/identify?K0_2=I_2%2F2.3.4&O_2=android%2F1.0", request.e())
        val body = request.a()
        assertEquals("id", body[i1_2.a])
        // endedAt was set to the empty string, and it comes back as the empty string.
        assertEquals("", body[i1_2.c])
        assertEquals(mapOf("a1_2" to mapOf(i1_2.h to "com.ixravel", i1_2.i to "I_2"), "e_2" to 0), body[i1_2.g])
        assertEquals(mapOf("e_2" to 0, "a1_2" to "2024"), body[i1_2.d])
        assertEquals(mapOf("e_2" to -1), body[i1_2.f])
        assertEquals(mapOf("e_2" to -1), body[i1_2.e])
        assertEquals(mapOf("m" to 1), body[i1_2.b])
        assertEquals("{\"e_2\":0,\"a1_2\":\"value\"}", body["signal"].toString())
        assertEquals(mapOf("h" to "v"), request.c())
        assertSame(R1_2.c, request.b())
    }
}
