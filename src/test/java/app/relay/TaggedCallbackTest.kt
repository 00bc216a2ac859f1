package app.relay

import android.view.View
import app.ui.listeners.AccountMenuClickListener
import com.ixravel.App
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.account.views.AccountActivity
import com.ixravel.auth.views.AuthFragment
import com.ixravel.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaggedCallbackTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theStoreOpenedAtStartKeepsTheChosenLanguageAndSignOutClearsItsToken() {
        val store = TaggedCallback.getInstance()!!
        assertTrue(TaggedCallback.context is App)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navController.navigate(R.id.loginFragment)
        val screens = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        screens.executePendingTransactions()
        (screens.primaryNavigationFragment as AuthFragment).changeLanguage("en-gb")
        assertEquals("en-gb", store.getLanguage())

        store.saveToken("   ")
        assertEquals("", store.getToken())
        store.saveToken("session-1")
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        AccountMenuClickListener(account, 0).onClick(View(account))
        assertEquals("", store.getToken())
        assertTrue(account.loggedOut && account.isFinishing)
    }
}
