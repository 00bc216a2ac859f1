/*
 * Exercises MainActivity's side menu and incoming links against the test backend. The menu's brand
 * pages come from the backend. The drawer sits on the end side and is opened and closed through
 * the toolbar's home item and back. Signed-in rows lead to the history and subscription screens in
 * the nav host and to a separate branches activity. Links to an item or a category must resolve to
 * MainActivity and end on the item's details or on the menu showing that category.
 */
package com.ixravel.main

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.core.view.children
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.branches.BranchesActivity
import com.ixravel.history.views.OrdersFragment
import com.ixravel.launch
import com.ixravel.newmenu.views.NewMenuFragment
import com.ixravel.screen
import com.ixravel.signIn
import com.ixravel.subscription.subhome.views.SubscriptionHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val backend = TestBackend()

    /** Runs the side menu's slide, whose animation doesn't run by itself here. */
    private fun slide(main: MainActivity) = repeat(20) {
        // Each of the 20 steps moves the looper's clock 50 ms and lets the drawer's drag helper
        // continue settling, so one call covers a second of sliding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        main.binding.drawerLayout.computeScroll()
    }

    @Test
    fun theSideMenuShowsTheBrandsPagesAndOpensThem() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val links = main.binding.containerAdditionalMenuLinks
        // The page links come from the backend, so the test waits until at least one has been
        // added.
        backend.await { links.childCount > 0 }
        // the calories page has its own link; a page without an address is left out
        assertEquals("Calories", main.binding.caloriesPage.text.toString())
        assertEquals(listOf("About us", "Terms"), links.children.map { (it as TextView).text.toString() }.toList())
        assertEquals(View.VISIBLE, links.visibility)

        // The second link, Terms, must hand its page address to whatever handles a plain view
        // intent.
        links.getChildAt(1).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.example.com/terms", opened.dataString)
    }

    @Test
    fun backAndTheToolbarButtonCloseTheOpenSideMenu() {
        val main = launch()
        val drawer = main.binding.drawerLayout
        // The home item opens the drawer on the end side, and back must then close it without
        // finishing the activity.
        shadowOf(main).clickMenuItem(android.R.id.home)
        slide(main)
        assertTrue(drawer.isDrawerOpen(GravityCompat.END))
        main.onBackPressed()
        slide(main)
        assertFalse(drawer.isDrawerOpen(GravityCompat.END))
        assertFalse(main.isFinishing)

        // A second tap on the home item while the drawer is open closes it again.
        shadowOf(main).clickMenuItem(android.R.id.home)
        slide(main)
        shadowOf(main).clickMenuItem(android.R.id.home)
        slide(main)
        assertFalse(drawer.isDrawerOpen(GravityCompat.END))
    }

    @Test
    fun theSideMenuOpensTheHistorySubscriptionsAndBranches() {
        signIn()
        val main = launch()
        assertEquals("BRANCHES", main.findViewById<TextView>(R.id.menu_branches).text.toString())
        main.findViewById<View>(R.id.orders_row).performClick()
        assertTrue(screen(main) is OrdersFragment)
        main.findViewById<View>(R.id.menu_subscriptions).performClick()
        assertTrue(screen(main) is SubscriptionHomeFragment)
        main.findViewById<View>(R.id.menu_branches).performClick()
        // Branches is a separate activity, so the check is on the started intent rather than on
        // the nav host's screen.
        assertEquals(BranchesActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLinkToAnItemOrACategoryOpensIt() {
        /** The screen that Android opens for the link [url]. */
        fun open(url: String): MainActivity {
            // The browsable category makes the intent look like one a browser sends, and resolving
            // it checks that the manifest routes the address to MainActivity.
            val link = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
            val app = RuntimeEnvironment.getApplication()
            assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
            return Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        }
        val main = open("https://www.example.com/items/m2")
        // The details start only after the backend answers. The link names only m2, yet the extras
        // must also carry its category c2.
        backend.await { shadowOf(main).peekNextStartedActivityForResult() != null }
        val details = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(NavigationActivity::class.java.name, details.component!!.className)
        assertEquals("c2" to "m2", details.getStringExtra("menu_category_id") to details.getStringExtra("menu_item_id"))

        val menu = open("https://www.example.com/categories/c2").supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as NewMenuFragment
        backend.await { menu.menuPresenter.menuCategory?.id == "c2" }
        // Each position is bound into a fresh holder instead of being laid out, so every adapter
        // position of category c2 is read.
        assertEquals(listOf("Cheeseburger"), (0 until menu.adapter.itemCount).map {
            (menu.adapter.createViewHolder(menu.binding.mainListLayout, 0).apply { menu.adapter.bindViewHolder(this, it) }.itemView as TextView).text.toString()
        })
    }
}
