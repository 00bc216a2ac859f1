/*
 * Checks two roles of SettingsFetcher. parseSettings turns a settings JSON object into a Settings
 * value, filling defaults for absent fields. onSuccess, with either constructor argument, leads
 * the backend to receive a push-token upload or a session request. Both requests finish
 * asynchronously, so the second test waits on the backend's collections.
 */
package app.remote.settings

import app.util.Accumulator
import com.google.gson.JsonArray
import com.ixravel.TestBackend
import core.AppManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.ReportManager
import y5.FeatureFlagData
import y5.Settings

@RunWith(RobolectricTestRunner::class)
class SettingsFetcherTest {
    @get:Rule
    val backend = TestBackend()

    private val context = object : SettingsContext {}

    @Test
    fun parsesCrashlyticsSettingsFillingDefaults() {
        val json = JSONObject("""{"expires_at": 99, "on_demand_upload_rate_per_minute": 2.5,
            "session": {"max_custom_exception_events": 3}, "features": {"collect_anrs": true}}""")
        // The values 1.2 and 60 are not in the JSON; they come from defaults, next to the fields
        // that are given.
        assertEquals(Settings(99, SessionSettings(3), FeatureFlagData(true, true), 2.5, 1.2, 60), SettingsFetcher(0).parseSettings(context, json))
        val start = System.currentTimeMillis()
        val defaults = SettingsFetcher(0).parseSettings(context, JSONObject("{\"features\": {}}"))
        assertEquals(SessionSettings(8), defaults.session)
        assertEquals(FeatureFlagData(true, false), defaults.features)
        // With no expires_at, the expiry is taken from the current time and lands at least
        // 3,600,000 ms, one hour, ahead.
        assertTrue(defaults.expiresAtMillis >= start + 3_600_000)
    }

    private fun attribute(items: JsonArray, name: String) = items[0].asJsonObject["attributes"].asJsonObject[name].asString

    @Test
    fun successUploadsThePushTokenOrRequestsASession() {
        AppManager.getInstance().saveLoginResponse("{}")
        AppManager.getInstance().preferences.edit().putString(ReportManager.KEY_PUSH_TOKEN, "token-1").commit()
        val tokens = backend.server.collection("push-tokens")
        val sessions = backend.server.collection("sessions")
        SettingsFetcher(3).onSuccess(JSONObject())
        SettingsFetcher(Accumulator()).onSuccess(null)
        // One fetcher is built with an Int and the other with an Accumulator. Together they
        // produce one push-token record and one session record, though which fetcher made which is
        // not checked.
        backend.await { tokens.size() == 1 && sessions.size() == 1 }
        assertEquals("token-1", attribute(tokens, "token"))
        assertEquals("en-us", attribute(tokens, "language"))
        assertEquals("ApiRoutes", attribute(sessions, "route"))
    }
}
