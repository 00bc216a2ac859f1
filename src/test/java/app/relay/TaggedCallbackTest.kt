/*
 * TaggedCallback is exercised in four roles, each set by how it is constructed. From getInstance
 * it is the app-wide preference store. Over a Bundle it reads a push message, over a class and an
 * int it is a Retrofit call adapter returning a Future, and over a LocationResult it passes
 * locations to a listener. The store is driven through the login screen's language change and the
 * account menu's sign-out. The other roles are called directly and their outputs compared.
 */
package app.relay

import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.View
import api.AccountApi
import api.ApiClient
import app.ui.listeners.AccountMenuClickListener
import com.ixravel.App
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.account.views.AccountActivity
import com.ixravel.auth.views.AuthFragment
import com.ixravel.main.MainActivity
import com.google.android.gms.location.LocationResult
import handlers.ActionHandler
import listeners.LocationTracker
import listeners.TaggedListener
import messaging.PushMessage
import network.ApiParams
import okhttp3.ResponseBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Call
import retrofit2.Response
import java.util.concurrent.Future

@RunWith(RobolectricTestRunner::class)
class TaggedCallbackTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theStoreOpenedAtStartKeepsTheChosenLanguageAndSignOutClearsItsToken() {
        // The store already exists before the test touches it, and its context is the application
        // object.
        val store = TaggedCallback.getInstance()!!
        assertTrue(TaggedCallback.context is App)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navController.navigate(R.id.loginFragment)
        val screens = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        // Pending transactions run first, so the nav host's primary fragment is the AuthFragment
        // that the language change goes through.
        screens.executePendingTransactions()
        (screens.primaryNavigationFragment as AuthFragment).changeLanguage("en-gb")
        assertEquals("en-gb", store.getLanguage())

        // Blank input is stored as the empty string: "   " reads back as "".
        store.saveToken("   ")
        assertEquals("", store.getToken())
        store.saveToken("session-1")
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        // The click with position 0 signs out: the token is cleared, and the activity marks itself
        // logged out and finishes.
        AccountMenuClickListener(account, 0).onClick(View(account))
        assertEquals("", store.getToken())
        assertTrue(account.loggedOut && account.isFinishing)
    }

    /** Firebase messaging: a push message's parameters (kind 24) and its campaign attribution (ActionHandler 1). */
    @Test
    fun aPushMessageIsReadWithTheLongKeyFormsItsResourceTextAndItsCampaign() {
        val data = Bundle().apply {
            putString("gcm.notification.title", "Hi")
            putString("gcm.notification.e", "1")
            putString("gcm.n.vibrate_timings", "[100, 200]")
            putString("gcm.n.light_settings", "[\"#FF0000\", 1, 2]")
            putString("gcm.n.event_time", "soon")
            putString("gcm.n.body_loc_key", "app_name")
            putString("google.c.a.c_id", "7")
            putString("from", "sender")
        }
        // The message copies the bundle when it is built, so the later change to data leaves the
        // title as "Hi". Values stored under gcm.notification. keys are read back under gcm.n.
        // keys.
        val message = TaggedCallback(data)
        data.putString("gcm.n.title", "changed later")
        assertEquals("Hi", message.getRawValue("gcm.n.title"))
        // "1" under the e key counts as set, both for the static check and for getBoolean.
        assertTrue(TaggedCallback.isNotificationFlagSet(data) && message.getBoolean("gcm.n.e"))
        assertArrayEquals(longArrayOf(100, 200), message.getVibrateTimings())
        // The colour string "#FF0000" becomes Color.RED, followed by the two ints.
        assertArrayEquals(intArrayOf(Color.RED, 1, 2), message.getLightSettings())
        // An event time that is not a number reads as null.
        assertNull(message.getEventTime())
        // Every gcm.-prefixed entry is dropped, while google.c.a.c_id and from are kept.
        assertEquals(setOf("google.c.a.c_id", "from"), message.filterBundle().keySet())
        val app = RuntimeEnvironment.getApplication()
        // body_loc_key names the app_name string resource, so the localized body is that
        // resource's text. The ticker has no loc key and gives null.
        assertEquals("Ixravel", message.getLocalizedMessage(app.resources, app.packageName, "gcm.n.body"))
        assertNull(message.getLocalizedMessage(app.resources, app.packageName, "gcm.n.ticker"))
        // A single vibrate timing gives null rather than a one-element array.
        assertNull(TaggedCallback(Bundle().apply { putString("gcm.n.vibrate_timings", "[5]") }).getVibrateTimings())

        val campaign = Bundle().apply { putString("medium", "push"); putString("campaign", "") }
        val scion = Bundle().apply { putBundle("_cmp", campaign) }
        val utm = ActionHandler(PushMessage(Bundle().apply { putBundle("scionData", scion) })).target as Bundle
        // From scionData's _cmp bundle, medium becomes utm_medium, and the campaign holding an
        // empty string is left out.
        assertEquals(setOf("utm_medium"), utm.keySet())
        assertEquals("push", utm.getString("utm_medium"))
    }

    /** Retrofit's CompletableFuture adapter: the future it hands back completes with the server's answer. */
    @Test
    fun aCallAdaptedToAFutureCompletesWithTheServersAnswer() {
        val adapter = TaggedCallback(ResponseBody::class.java, 3)
        assertEquals(ResponseBody::class.java, adapter.responseType())
        @Suppress("UNCHECKED_CAST")
        val call = (ApiClient.getInstance().service as AccountApi).getSettings(ApiParams.instance.buildParams()) as Call<Any?>
        // The call goes to the test backend, and await polls until the future has completed.
        val future = adapter.adapt(call) as Future<*>
        backend.await { future.isDone }
        val response = future.get() as Response<*>
        assertEquals(200, response.code())
        assertTrue((response.body() as ResponseBody).string().contains("\"data\""))
    }

    /** play-services-location: a location result reaches the tracker's listener one location at a time, in order. */
    @Test
    fun aLocationResultReachesTheListenerInOrder() {
        val places = listOf(Location("gps").apply { latitude = 24.7 }, Location("gps").apply { latitude = 24.8 })
        val heard = ArrayList<Double>()
        // Each location in the result reaches the LocationTracker callback separately, in the
        // order the result holds them.
        TaggedCallback(LocationResult.create(places), 0).dispatchLocations(TaggedListener(LocationTracker { heard.add(it.latitude) }, 0))
        assertEquals(listOf(24.7, 24.8), heard)
    }
}
