package com.ixravel

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import backend.BackendServer
import com.ixravel.main.MainActivity
import com.ixravel.solosdk.api.models.objects.Customer
import core.AppManager
import json.GsonProvider
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import settings.ReportManager

/** A test's backend: starts the stand-in server with a fresh data set and points the app's base-URL setting at it. */
class TestBackend : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer.start()
        AppManager.getInstance().preferences.edit().putString(AppManager.KEY_API_BASE_URL, server.url).commit()
    }

    override fun after() {
        settle()
        server.stop()
    }

    /** Lets the calls still on their way arrive, and what they start. */
    fun settle() {
        val retrofit = ApiClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
        val calls = ((retrofit.get(ApiClient.getInstance()) as Retrofit).callFactory() as OkHttpClient).dispatcher()
        do {
            await { calls.runningCallsCount() == 0 }
            shadowOf(Looper.getMainLooper()).idle()
        } while (calls.runningCallsCount() > 0)
    }

    /** Runs the main looper until [done] (server answers arrive on other threads), at most 10 s. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

/** Signs the customer [id] in, as the app keeps a signed-in customer (the server's calls then carry their id). */
fun signIn(id: String = "c1") =
    ReportManager.getInstance().setCustomer(GsonProvider.getGson().fromJson("""{"id": "$id"}""", Customer::class.java))

/** The app as the launcher starts it: its launch activity, then the main screen that one opens. */
fun launch(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val gateway = Robolectric.buildActivity(Class.forName(app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        .component!!.className).asSubclass(Activity::class.java)).setup().get()
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(gateway).nextStartedActivity).setup().get()
}

/** The screen [main]'s navigation host shows, once its pending changes are in. */
fun screen(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
    .childFragmentManager.also { it.executePendingTransactions() }.primaryNavigationFragment!!

/** The rows of [list], each made and bound as the list does (laid out or not). */
@Suppress("UNCHECKED_CAST")
fun rows(list: RecyclerView): List<View> {
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until adapter.itemCount).map { adapter.createViewHolder(list, adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) }.itemView }
}
