/*
 * Tests the network layer and DispatchWrapper, whose constructor arguments pick its role. It
 * serves as a Retrofit callback that turns responses into JSON results or errors for a
 * ResultHandler, as a big-endian image-header reader, as a task continuation and a latch waiter,
 * and as a store of Room migrations.
 */
package app.feedback

import android.os.Looper
import api.AccountApi
import api.ApiClient
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.relay.ResultHandler
import backend.BackendServer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.ixravel.TestBackend
import core.AppManager
import imageheader.EndOfStreamException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.TreeMap
import java.util.concurrent.CountDownLatch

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
            // Once any answer arrives off the main looper, onMainThread stays false.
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
        // Settings answer with an object, and an unknown payment-settings id with an error body;
        // waiting on the sum covers either arrival order.
        ApiClient.getInstance().fetchSettings(answers)
        ApiClient.getInstance().fetchPaymentSettings("unknown", answers)
        backend.await { answers.results.size + answers.errors.size == 2 }
        assertEquals("1", (answers.results.single() as JSONObject).getJSONObject("data").getString("id"))
        // Fetching the settings also stores the business settings received.
        assertEquals("option-1", AppManager.getInstance().getBusinessSettings().attributes.homeScreenDesign)
        val error = answers.errors.single() as JSONObject
        // The server's JSON error body reaches onError as a JSONObject.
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
        // The call is only handed to onResponse and is never executed, so nothing is sent.
        val call = (ApiClient.getInstance().service as AccountApi).getSettings(HashMap())
        // A top-level JSON array is wrapped in an object under "translations".
        adapter.onResponse(call, Response.success(ResponseBody.create(null, """[{"key": "ok", "value": "OK"}]""")))
        // A 204 with no body is passed on as the empty string.
        adapter.onResponse(call, Response.success<ResponseBody>(204, null))
        // This HTML error body and the non-JSON success body below both reach onError as
        // JSONExceptions and add no result.
        adapter.onResponse(call, Response.error(502, ResponseBody.create(null, "<html>Bad gateway</html>")))
        adapter.onResponse(call, Response.success(ResponseBody.create(null, "not json")))
        val translations = (answers.results[0] as JSONObject).getJSONArray("translations")
        assertEquals("OK", translations.getJSONObject(0).getString("value"))
        assertEquals("", answers.results[1])
        assertEquals(2, answers.results.size)
        assertTrue(answers.errors.all { it is JSONException } && answers.errors.size == 2)
    }

    /** Glide's image-header reader: big-endian 16-bit values, skips that stop at the end, the end thrown. */
    @Test
    fun theImageHeaderReaderReadsBigEndianAndStopsAtTheEnd() {
        val reader = DispatchWrapper(ByteArrayInputStream(byteArrayOf(0x12, 0x34, 0xFF.toByte(), 1, 2, 3)), 0)
        // readInt reads two bytes big-endian: 0x12 then 0x34 gives 0x1234.
        assertEquals(0x1234, reader.readInt())
        // The byte comes back unsigned, 0xFF as 255, in a Short.
        assertEquals(255.toShort(), reader.readByte())
        // A negative count skips nothing.
        assertEquals(0L, reader.skip(-1))
        assertEquals(2L, reader.skip(2))
        // Only byte 3 is left, so a skip of 10 stops at the end and reports 1.
        assertEquals(1L, reader.skip(10))
        // The stream is now empty, so readByte must throw EndOfStreamException.
        try {
            reader.readByte()
            fail()
        } catch (e: EndOfStreamException) {
        }
    }

    /** play-services-tasks: the continuation hands on a copy of its list; the waiter's latch opens on any outcome. */
    @Test
    fun aContinuationGivesACopyOfItsListAndTheLatchOpensOnAnyOutcome() {
        val list = listOf("a", "b")
        @Suppress("UNCHECKED_CAST")
        val next = DispatchWrapper(list).then(Tasks.forResult("ignored")) as Task<Any?>
        assertEquals(list, next.result)
        assertTrue(next.result !== list)
        // Each outcome runs on a fresh waiter of kind 19: success, failure and cancel each leave
        // its latch at 0.
        for (outcome in listOf<(DispatchWrapper) -> Unit>({ it.onSuccess(null) }, { it.onFailure(Exception()) }, { it.onCanceled() })) {
            val waiter = DispatchWrapper(19)
            outcome(waiter)
            assertEquals(0L, (waiter.target as CountDownLatch).count)
        }
    }

    /** Room: migrations are kept by start version with their ends in order, a repeated pair replacing the first. */
    @Test
    fun migrationsAreGroupedByStartAndARepeatedPairReplacesTheFirst() {
        fun migration(from: Int, to: Int) = object : Migration(from, to) {
            override fun migrate(database: SupportSQLiteDatabase) {}
        }
        // first and again are distinct objects with the same ends, so identity shows which one is
        // kept.
        val first = migration(1, 3)
        val again = migration(1, 3)
        val migrations = DispatchWrapper(17)
        // Start 1 gets ends 2 and 3; start 2 gets end 3.
        migrations.addMigrations(first, migration(1, 2), migration(2, 3))
        migrations.addMigrations(again)
        @Suppress("UNCHECKED_CAST")
        val byStart = migrations.target as Map<Int, TreeMap<Int, Migration>>
        assertEquals(listOf(1, 2), byStart.keys.toList())
        assertEquals(listOf(2, 3), byStart.getValue(1).keys.toList())
        // The later (1, 3) migration replaced the earlier one.
        assertTrue(byStart.getValue(1)[3] === again)
    }
}
