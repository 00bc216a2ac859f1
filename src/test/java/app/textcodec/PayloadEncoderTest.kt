/*
 * Checks two uses of PayloadEncoder. Wrapped around a VerificationPresenter, it passes one success
 * and two kinds of error on to the view. Wrapped around a ByteTransformer, it parses a settings
 * answer into a Session: an empty object falls back to the defaults, and text that is not JSON
 * gives a Failure2.
 */
package app.textcodec

import app.data.ByteTransformer
import app.data.ClientConfig
import app.data.Failure2
import app.data.ResultSuccess
import app.data.Session
import java.io.IOException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.ConfigDefaults
import settings.DefaultStrategy
import settings.MatchedStrategy
import settings.OperatingMode
import verification.VerificationPresenter
import verification.VerificationView

@RunWith(RobolectricTestRunner::class)
class PayloadEncoderTest {
    @Test
    fun verificationCodeResultReachesTheView() {
        val shown = ArrayList<String>()
        val view = object : VerificationView {
            override fun onCodeSent() {
                shown += "sent"
            }

            override fun showError(message: String) {
                shown += message
            }
        }
        // The success reaches the view as onCodeSent. A JSON error shows its error.detail text,
        // and an IOException shows the fixed key send_verification_code_error, so the list follows
        // the order of the calls.
        val result = PayloadEncoder(VerificationPresenter(view))
        result.onSuccess(JSONObject())
        result.onError(JSONObject("{\"error\": {\"detail\": \"Wait a minute\"}}"))
        result.onError(IOException("offline"))
        assertEquals(listOf("sent", "Wait a minute", "send_verification_code_error"), shown)
    }

    @Test
    fun settingsAnswerParsesByItsKeysElseDefaultsOrFails() {
        val parser = PayloadEncoder(ByteTransformer { it })
        val json = """{"StrategyKey": "StrategyValue",
            "OptionsKey": {"ModeKey": "ReducedModeValue", "PrimaryCountKey": 7, "EnabledKey": false}}"""
        // REDUCED and 7 in the expected config come from the nested options object, and
        // MatchedStrategy is expected from the top-level StrategyKey pair.
        val config = ClientConfig(OperatingMode.REDUCED, false, 1500L, 7, 5000, false, 1500L, 30, 5000, false)
        assertEquals(ResultSuccess(Session(config, MatchedStrategy)), parser.parseSettingsResponse(json.toByteArray()))
        val defaults = (parser.parseSettingsResponse("{}".toByteArray()) as ResultSuccess).value as Session
        assertEquals(ConfigDefaults.config, defaults.config)
        assertTrue(defaults.strategy is DefaultStrategy)
        assertTrue(parser.parseSettingsResponse("not json".toByteArray()) is Failure2)
    }
}
