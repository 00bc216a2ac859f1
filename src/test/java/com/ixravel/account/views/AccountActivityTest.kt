/*
 * Drives the account screen against the backend server that TestBackend starts for each test, then
 * checks both the app's stored preferences and the server's collections. Every test goes through
 * open, which seeds a signed-in customer c1 with a push token held locally and on the server, then
 * reaches the account screen the way the home screen does. next turns a tap into the activity it
 * starts. Server answers arrive on other threads, so checks on their effects wait in
 * backend.await, which keeps idling the main looper for up to ten seconds.
 */
package com.ixravel.account.views

import android.view.View
import android.widget.TextView
import app.relay.TaggedCallback
import app.ui.listeners.DeleteAccountDialog
import com.google.gson.JsonParser
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.main.MainActivity
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.order.views.AddressActivity
import com.ixravel.signIn
import com.ixravel.solosdk.api.models.objects.Customer
import core.AppManager
import homepage.HomePageClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import settings.ReportManager

@RunWith(RobolectricTestRunner::class)
class AccountActivityTest {
    /**
     * The annotation targets the getter so JUnit 4 finds a public rule. Before each test a fresh
     * server starts and the base-URL setting points at it. After each test, calls still in flight
     * are settled before the server stops.
     */
    @get:Rule
    val backend = TestBackend()

    private val preferences get() = AppManager.getInstance().preferences

    /** Customer c1 signed in, this device's push token on the server; the account screen as the home opens it. */
    private fun open(): ActivityController<AccountActivity> {
        // The seeding runs before any activity is built, so the screens see a signed-in customer
        // from their first lifecycle call. The token saved in these steps matches the server
        // record added below, which sign-out must delete.
        signIn()
        AppManager.getInstance().saveLoginResponse("""{"data": {"id": "c1"}}""")
        preferences.edit().putString(ReportManager.KEY_PUSH_TOKEN, "push-1").commit()
        TaggedCallback.getInstance()!!.saveToken("c1")
        backend.server.collection("push-tokens").add(JsonParser.parseString("""{"id": "1", "attributes": {"token": "push-1"}}"""))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment
        // The home screen's account listener is tapped with no view; for a signed-in customer it
        // starts AccountActivity, whose intent is then taken from main.
        HomePageClickListener(home as NewMenuHomePageFragment, 10).onClick(null)
        // The controller is returned, not the activity, so tests can pause and resume the account
        // screen later.
        return Robolectric.buildActivity(AccountActivity::class.java, shadowOf(main).nextStartedActivity).setup()
    }

    /** Taps [id] on [activity] and starts the screen it opens. */
    private fun <T : android.app.Activity> next(activity: android.app.Activity, id: Int, type: Class<T>): T {
        activity.findViewById<View>(id).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun signOutRemovesThePushTokenOnTheServerAndForgetsTheCustomer() {
        val account = open().get()
        val logout = account.findViewById<TextView>(R.id.logout)
        assertEquals("Logout", logout.text.toString())
        logout.performClick()
        // The delete request is answered on another thread, so the test first waits for the
        // server's collection to empty and only then checks the local effects.
        backend.await { backend.server.collection("push-tokens").size() == 0 }
        for (key in listOf(ReportManager.KEY_CUSTOMER, AppManager.KEY_LOGIN_RESPONSE, ReportManager.KEY_PUSH_TOKEN))
            assertFalse(key, preferences.contains(key))
        assertTrue(preferences.getBoolean("Logout", false))
        assertEquals("", TaggedCallback.getInstance()!!.getToken())
        assertTrue(account.loggedOut)
        assertTrue(account.isFinishing)
    }

    @Test
    fun theMenuOpensChangePasswordEditProfileAndAddressesWhoseBacksClose() {
        val controller = open()
        val account = controller.get()
        val password = next(account, R.id.changePassword, ChangePasswordActivity::class.java)
        password.findViewById<View>(R.id.back).performClick()
        assertTrue(password.isFinishing)

        val editor = next(account, R.id.editProfile, EditProfileActivity::class.java)
        // Taken right after the editor opens, so the latest dialog is the loading one the editor
        // shows.
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        editor.findViewById<View>(R.id.back).performClick()
        assertTrue(editor.isFinishing)
        // Returning to the account screen is played as pause then resume, and the loading dialog
        // is checked only after that.
        controller.pause().resume()
        assertFalse(loading.isShowing)

        assertTrue(next(account, R.id.addresses, AddressActivity::class.java).intent.getBooleanExtra("fromAccount", false))
        account.findViewById<View>(R.id.back).performClick()
        assertTrue(account.isFinishing)
    }

    @Test
    fun deletingTheAccountAsksFirstThenTheServerDeletesItAndSignsOut() {
        val account = open()
        val editor = next(account.get(), R.id.editProfile, EditProfileActivity::class.java)
        fun confirm(button: Int) {
            editor.findViewById<View>(R.id.deleteAccount).performClick()
            ShadowLooper.idleMainLooper()
            // The dialog is looked up by its Class's toString, which for a Java class reads "class
            // " plus the full name, so the lookup builds that same string.
            val dialog = editor.supportFragmentManager.findFragmentByTag(DeleteAccountDialog::class.java.toString())!!
            assertEquals("DELETE", dialog.requireView().findViewById<TextView>(R.id.delete).text.toString())
            dialog.requireView().findViewById<View>(button).performClick()
            ShadowLooper.idleMainLooper()
            assertFalse(dialog.isAdded)
        }
        // Cancelling first shows that nothing is sent: the server still holds its one customer and
        // the customer stays signed in.
        confirm(R.id.cancel)
        assertEquals(1, backend.server.collection("customers").size())
        assertTrue(ReportManager.getInstance().isLoggedIn())

        confirm(R.id.delete)
        // The editor finishes only once the server has answered, so the test waits on that before
        // checking the server and local state.
        backend.await { editor.isFinishing }
        assertEquals(0, backend.server.collection("customers").size())
        assertFalse(ReportManager.getInstance().isLoggedIn())
        assertFalse(preferences.contains(AppManager.KEY_LOGIN_RESPONSE))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // back on the account screen, it closes: there is no account any more
        account.pause().resume()
        assertTrue(account.get().isFinishing)
    }
}
