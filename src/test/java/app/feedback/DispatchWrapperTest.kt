package app.feedback

import android.os.Looper
import api.AccountApi
import api.ApiClient
import app.relay.ResultHandler
import backend.BackendServer
import com.ixravel.TestBackend
import core.AppManager
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class DispatchWrapperTest {
    @get:Rule
    val backend = TestBackend()

    /** What the network layer hands a caller, and whether every answer came on the main thread. */
    private class Answers : ResultHandler {
        val results = ArrayList<Any?>()
        val errors = ArrayList<Any?>()
        var onMainThread = true

        override fun onSuccess(result: Any?) {
            onMainThread = onMainThread && Looper.myLooper() == Looper.getMainLooper()
            results.add(result)
        }

        override fun onError(error: Any?) {
            onMainThread = onMainThread && Looper.myLooper() == Looper.getMainLooper()
            errors.add(error)
        }
    }

    @Test
    fun theServersAnswersReachTheCallerAsJsonOnTheMainThread() {
        val answers = Answers()
        ApiClient.getInstance().fetchSettings(answers)
        ApiClient.getInstance().fetchPaymentSettings("unknown", answers)
        backend.await { answers.results.size + answers.errors.size == 2 }
        assertEquals("1", (answers.results.single() as JSONObject).getJSONObject("data").getString("id"))
        assertEquals("option-1", AppManager.getInstance().getBusinessSettings().attributes.homeScreenDesign)
        val error = answers.errors.single() as JSONObject
        assertEquals("No payment-settings with id unknown", error.getJSONObject("error").getString("detail"))

        AppManager.getInstance().preferences.edit()
            .putString(AppManager.KEY_API_BASE_URL, BackendServer.start().apply { stop() }.url).commit()
        ApiClient.getInstance().fetchSettings(answers)
        backend.await { answers.errors.size == 2 }
        assertTrue(answers.errors[1] is IOException)
        assertTrue(answers.onMainThread)
    }

    @Test
    fun anArrayComesAsTranslationsAnEmptyBodyAsTextAndAnUnreadableErrorAsItsException() {
        val answers = Answers()
        val adapter = DispatchWrapper(answers, 0)
        val call = (ApiClient.getInstance().service as AccountApi).getSettings(HashMap())
        adapter.onResponse(call, Response.success(ResponseBody.create(null, """[{"key": "ok", "value": "OK"}]""")))
        adapter.onResponse(call, Response.success<ResponseBody>(204, null))
        adapter.onResponse(call, Response.error(502, ResponseBody.create(null, "<html>Bad gateway</html>")))
        adapter.onResponse(call, Response.success(ResponseBody.create(null, "not json")))
        val translations = (answers.results[0] as JSONObject).getJSONArray("translations")
        assertEquals("OK", translations.getJSONObject(0).getString("value"))
        assertEquals("", answers.results[1])
        assertEquals(2, answers.results.size)
        assertTrue(answers.errors.all { it is JSONException } && answers.errors.size == 2)
    }
}
