package com.ixravel.newmenu.views

import android.app.Activity
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewMenuFragmentTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun itemDetailsThatCloseWithOkRefreshTheMenu() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navController.navigate(R.id.newMenuFragment)
        val screens = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        screens.executePendingTransactions()
        val menu = screens.primaryNavigationFragment as NewMenuFragment
        backend.await { !menu.isMenuLoading }
        val list = menu.binding.mainListLayout
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        backend.await { shadowOf(main).peekNextStartedActivityForResult() != null }
        val details = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(NavigationActivity::class.java.name, details.component!!.className)
        assertEquals(R.id.newMenuItemFragment, details.getIntExtra("navigation", 0))
        assertFalse(menu.shouldRefresh)

        shadowOf(main).receiveResult(details, Activity.RESULT_OK, null)
        assertTrue(menu.shouldRefresh && menu.isMenuLoading)
        assertEquals(-1, menu.selectedPosition)
        backend.await { !menu.isMenuLoading }
        assertTrue(list.adapter!!.itemCount > 0)
    }
}
