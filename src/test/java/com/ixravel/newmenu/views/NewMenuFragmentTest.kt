/*
 * Opens the new menu inside MainActivity's navigation graph over the test backend, which offers
 * Meals with a combo and Burgers with the Cheeseburger. The tests tap category rows, type in the
 * search box and open items. They also hand the details screen's result back to MainActivity by
 * hand, then watch the menu reload.
 */
package com.ixravel.newmenu.views

import android.content.Intent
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NewMenuFragmentTest {
    @get:Rule
    val backend = TestBackend()

    private fun rows(list: RecyclerView) =
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }

    /**
     * A row's text comes from its name view when it has one, else from the row itself, which must
     * then be a TextView.
     */
    private fun texts(rows: List<View>) = rows.map { (it.findViewById<View>(R.id.name) ?: it) as TextView }.map { it.text.toString() }

    /**
     * Advances the main looper's clock 100 ms so posted list updates run.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The menu, as the home screen's menu button opens it in MainActivity's graph, once it has loaded. */
    private fun openMenu(main: MainActivity): NewMenuFragment {
        main.navController.navigate(R.id.newMenuFragment)
        val screens = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        screens.executePendingTransactions()
        val menu = screens.primaryNavigationFragment as NewMenuFragment
        // Two category rows plus the one item of the first category mark a loaded menu; the settle
        // then lets the lists lay out their rows.
        backend.await { menu.categoryRowsAdapter.itemCount == 2 && menu.adapter.itemCount == 1 }
        settle()
        return menu
    }

    @Test
    fun categoryRowsShowTheMenuAndATapShowsThatCategorysItems() {
        val menu = openMenu(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val categories = menu.binding.categoryRows
        assertEquals(listOf("Meals", "Burgers"), texts(rows(categories)))
        // Only the marked category's indicator is visible, and INVISIBLE keeps the space of the
        // others.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), rows(categories).map { it.findViewById<View>(R.id.indicator).visibility })
        // the marked category's items
        assertEquals(listOf("Burger meal"), texts(rows(menu.binding.mainListLayout)))

        rows(categories)[1].findViewById<View>(R.id.container).performClick()
        settle()
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), rows(categories).map { it.findViewById<View>(R.id.indicator).visibility })
        assertEquals(listOf("Cheeseburger"), texts(rows(menu.binding.mainListLayout)))
    }

    @Test
    fun typingSearchesTheMenuFromTheThirdLetterAndClearingShowsTheMarkedCategory() {
        val menu = openMenu(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // Two letters do not search, so the marked category's items stay; six letters match the
        // Cheeseburger regardless of case.
        menu.binding.searchInput.setText("ch")
        settle()
        assertEquals(listOf("Burger meal"), texts(rows(menu.binding.mainListLayout)))
        menu.binding.searchInput.setText("CHEESE")
        settle()
        assertEquals(listOf("Cheeseburger"), texts(rows(menu.binding.mainListLayout)))
        assertTrue(menu.isSearch)
        // Clearing the box leaves search mode and shows the marked category again.
        menu.binding.searchInput.setText("")
        settle()
        assertEquals(listOf("Burger meal"), texts(rows(menu.binding.mainListLayout)))
        assertFalse(menu.isSearch)
    }

    /** (Another item opens its details on NavigationActivity: MenuItemFragmentTest.) */
    @Test
    fun aComboOpensTheComboScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first item of the first category is the combo, which opens its own activity with
        // category c1 and item m1.
        openMenu(main).binding.mainListLayout.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        backend.await { shadowOf(main).peekNextStartedActivity() != null }
        val combo = shadowOf(main).nextStartedActivity
        assertEquals(ComboMealActivity::class.java.name, combo.component!!.className)
        assertEquals(listOf("c1", "m1"), listOf(combo.getStringExtra("menu_category_id"), combo.getStringExtra("menu_item_id")))
    }

    @Test
    fun anItemAddedInItsDetailsIsToldOfBackInTheMenuWhichRefreshes() {
        // Started with the home extra, as the gateway starts it.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("home", true)).setup().get()
        val menu = openMenu(main)
        rows(menu.binding.categoryRows)[1].findViewById<View>(R.id.container).performClick()
        settle()
        rows(menu.binding.mainListLayout)[0].performClick()
        backend.await { shadowOf(main).peekNextStartedActivityForResult() != null }
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(NavigationActivity::class.java.name, request.component!!.className)
        // The details come through NavigationActivity, and its navigation extra names which screen
        // of its graph to show.
        assertEquals(R.id.newMenuItemFragment, request.getIntExtra("navigation", 0))
        val details = Robolectric.buildActivity(NavigationActivity::class.java, request).setup().get()
        val add = details.findViewById<View>(R.id.addToCart)
        backend.await { add.visibility == View.VISIBLE }
        add.performClick()
        assertTrue(details.isFinishing)
        // Adding finishes the details, but the menu is not told until the result arrives.
        assertFalse(menu.shouldRefresh)

        backend.settle()
        // The result is handed to MainActivity by hand, with the code the details activity set.
        shadowOf(main).receiveResult(request, shadowOf(details).resultCode, null)
        assertEquals("Added to your cart", ShadowToast.getTextOfLatestToast())
        assertEquals("1", main.toolbar.actionText.text.toString())
        // The result sets shouldRefresh, starts a reload and resets the selected category position
        // to -1; the reload must then finish with items.
        assertTrue(menu.shouldRefresh && menu.isMenuLoading)
        assertEquals(-1, menu.selectedPosition)
        backend.await { !menu.isMenuLoading }
        assertTrue(menu.adapter.itemCount > 0)
    }
}
