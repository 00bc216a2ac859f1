/*
 * Drives the account screen's click listeners on a signed-in AccountActivity built by Robolectric.
 * Back finishes the screen, and the profile entry shows a dialog and starts the profile editor
 * with the presenter's locations as JSON. The addresses entry starts AddressActivity, except for
 * ar-kw with the full-address flag on, where it adds the FullAddressFragment sheet instead. The
 * language preference and the presenter's fields are set before each click, since the listeners
 * act on them at click time.
 */
package app.ui.listeners

import android.os.Looper
import com.ixravel.account.views.AccountActivity
import com.ixravel.account.views.EditProfileActivity
import com.ixravel.fulladdress.view.FullAddressFragment
import com.ixravel.order.views.AddressActivity
import com.ixravel.signIn
import core.AppConfig
import core.AppManager
import core.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountListenersTest {
    /** The account screen of the signed-in customer c1. */
    private val account = run {
        // JUnit makes a new instance for each test, so each test gets a freshly signed-in screen.
        signIn()
        Robolectric.buildActivity(AccountActivity::class.java).setup().get()
    }

    /**
     * commit() writes at once, so the next click already sees the new language.
     */
    private fun language(code: String) =
        AppManager.getInstance().preferences.edit().putString(AppSettings.KEY_LANGUAGE, code).commit()

    @Test
    fun backLeavesTheAccountScreen() {
        AccountClickListener(account, 0).onClick(null)
        assertTrue(account.isFinishing)
    }

    @Test
    fun editProfileOpensTheEditorWithTheLocationsAsJson() {
        account.presenter.locations = listOf(mapOf("id" to "7", "label" to "Home"))
        AccountClickListener(account, 1).onClick(null)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val editor = shadowOf(account).nextStartedActivity
        assertEquals(EditProfileActivity::class.java.name, editor.component!!.className)
        assertEquals("""[{"id":"7","label":"Home"}]""", editor.getStringExtra("locations"))

        // no locations: the extra is there, empty
        account.presenter.locations = emptyList<Any>()
        AccountClickListener(account, 1).onClick(null)
        assertEquals("", shadowOf(account).nextStartedActivity.getStringExtra("locations"))
    }

    @Test
    fun addressesOpenTheFullAddressSheetOnlyInKuwaitWithItEnabled() {
        val fragments = account.supportFragmentManager
        // ar-kw with the flag off and en-us with it on both start AddressActivity, so the sheet
        // needs both conditions together.
        for ((code, enabled) in listOf("ar-kw" to false, "en-us" to true)) {
            language(code)
            account.presenter.fullAddressEnabled = enabled
            AddressClickListener(account).onClick(null)
            val addresses = shadowOf(account).nextStartedActivity
            assertEquals(AddressActivity::class.java.name, addresses.component!!.className)
            assertTrue(addresses.getBooleanExtra("fromAccount", false))
            assertEquals(AppConfig.getEnterAnimation(), shadowOf(account).pendingTransitionEnterAnimationResourceId)
        }
        // Idling runs any pending fragment transaction, so a null lookup means no sheet was added,
        // not that one is still on its way.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fragments.findFragmentByTag("FullAddressFragment"))

        language("ar-kw")
        account.presenter.fullAddressEnabled = true
        AddressClickListener(account).onClick(null)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragments.findFragmentByTag("FullAddressFragment") as FullAddressFragment
        assertSame(sheet, account.fullAddressFragment)
        assertTrue(sheet.requireArguments().getBoolean("fromAccount"))
        // Opening the sheet starts no activity alongside it.
        assertNull(shadowOf(account).nextStartedActivity)
    }
}
