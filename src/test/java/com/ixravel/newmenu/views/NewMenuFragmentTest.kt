package com.ixravel.newmenu.views

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.combo.ComboMealActivity
import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity
import java.time.Duration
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

    private fun rows(list: RecyclerView) =
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }

    private fun texts(rows: List<View>) = rows.map { (it.findViewById<View>(R.id.name) ?: it) as TextView }.map { it.text.toString() }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The menu, as the home screen's menu button opens it in MainActivity's graph, once it has loaded. */
    private fun openMenu(main: MainActivity): NewMenuFragment {
        main.navController.navigate(R.id.newMenuFragment)
        val screens = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        screens.executePendingTransactions()
        val menu = screens.primaryNavigationFragment as NewMenuFragment
        backend.await { menu.categoryRowsAdapter.itemCount == 2 && menu.adapter.itemCount == 2 }
        settle()
        return menu
    }

    @Test
    fun categoryRowsShowTheMenuAndATapShowsThatCategorysItems() {
        val menu = openMenu(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val categories = menu.binding.categoryRows
        assertEquals(listOf("Meals", "Burgers"), texts(rows(categories)))
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), rows(categories).map { it.findViewById<View>(R.id.indicator).visibility })
        assertEquals(listOf("Burger meal", "Cheeseburger"), texts(rows(menu.binding.mainListLayout)))

        rows(categories)[1].findViewById<View>(R.id.container).performClick()
        settle()
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), rows(categories).map { it.findViewById<View>(R.id.indicator).visibility })
        assertEquals(listOf("Cheeseburger"), texts(rows(menu.binding.mainListLayout)))
    }

    @Test
    fun typingSearchesTheMenuFromTheThirdLetterAndClearingShowsItAll() {
        val menu = openMenu(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        menu.binding.searchInput.setText("ch")
        settle()
        assertEquals(listOf("Burger meal", "Cheeseburger"), texts(rows(menu.binding.mainListLayout)))
        menu.binding.searchInput.setText("CHEESE")
        settle()
        assertEquals(listOf("Cheeseburger"), texts(rows(menu.binding.mainListLayout)))
        assertTrue(menu.isSearch)
        menu.binding.searchInput.setText("")
        settle()
        assertEquals(listOf("Burger meal", "Cheeseburger"), texts(rows(menu.binding.mainListLayout)))
        assertFalse(menu.isSearch)
    }

    /** (Another item opens its details on NavigationActivity: MenuItemFragmentTest.) */
    @Test
    fun aComboOpensTheComboScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openMenu(main).binding.mainListLayout.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        backend.await { shadowOf(main).peekNextStartedActivity() != null }
        val combo = shadowOf(main).nextStartedActivity
        assertEquals(ComboMealActivity::class.java.name, combo.component!!.className)
        assertEquals(listOf("c1", "m1"), listOf(combo.getStringExtra("menu_category_id"), combo.getStringExtra("menu_item_id")))
    }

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
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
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
