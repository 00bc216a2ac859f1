/*
 * Opens the Cheeseburger's details the way a user reaches them, from MainActivity's menu into
 * NavigationActivity. The tests check what the screen shows, how the price follows each pick and
 * what goes into the cart. Some tests first edit the item in the backend server's JSON so the
 * screen loads a changed item. Rows are looked up again after each tap because a pick can redraw
 * the lists, and settle runs the main looper's pending work so those redraws land before the next
 * read.
 */
package com.ixravel.menu.views

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.gson.JsonObject
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity
import com.ixravel.newmenu.views.NewMenuFragment
import core.AppManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MenuItemFragmentTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Advances the looper's clock 300 ms so the list updates and animations a tap posts are run
     * before the next read.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /** Taps the Cheeseburger in the menu and opens the screen that tap starts, once the item came. */
    private fun openCheeseburger(): MenuItemFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navController.navigate(R.id.newMenuFragment)
        val menuScreens = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        menuScreens.executePendingTransactions()
        val menu = menuScreens.primaryNavigationFragment as NewMenuFragment
        // The first category holds one item, and the Cheeseburger sits under the second category,
        // so that category row is tapped before the first item.
        backend.await { menu.adapter.itemCount == 1 }
        settle()
        menu.binding.categoryRows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.container).performClick()
        settle()
        menu.binding.mainListLayout.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        backend.await { shadowOf(main).peekNextStartedActivity() != null }
        // The menu only asks for NavigationActivity, so the test builds that activity itself from
        // the started intent.
        val host = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val screens = host.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        val details = screens.primaryNavigationFragment as MenuItemFragment
        // The card becomes visible only after the backend answers, so the test waits for it before
        // reading anything.
        backend.await { details.requireView().findViewById<View>(R.id.card).visibility == View.VISIBLE }
        settle()
        return details
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun rows(list: RecyclerView) =
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }

    /** The modifier rows of the item's first group, as drawn now. */
    private fun modifiers(view: View) = rows(rows(view.findViewById(R.id.modifierGroupsRecyclerView))[0].findViewById(R.id.recycler_view))

    @Test
    fun detailsShowTheItemAndPicksPriceItIntoTheCart() {
        val fragment = openCheeseburger()
        val view = fragment.requireView()
        // Read again on each call, since the label is rewritten after every pick.
        val price = { view.text(R.id.itemPrice) }
        assertEquals("Cheeseburger", view.text(R.id.name))
        assertEquals("calories 550", view.text(R.id.calories))
        assertEquals("Milk", view.findViewById<ViewGroup>(R.id.allergensContainer).getChildAt(0).text(R.id.allergen_name))
        assertEquals("Beef patty, cheese and our sauce", view.text(R.id.description))
        val sizes = view.findViewById<ViewGroup>(R.id.sizesContainer)
        assertEquals(listOf("Single", "Double"), (0 until sizes.childCount).map { sizes.getChildAt(it).text(R.id.name) })
        // With two sizes the fixed row of cards is used and the scrolling list stays hidden; the
        // second test shows four sizes swapping this.
        assertEquals(View.GONE, view.findViewById<View>(R.id.sizesRecyclerView).visibility)
        val group = rows(view.findViewById(R.id.modifierGroupsRecyclerView)).single()
        assertEquals("Extras", group.text(R.id.name))
        assertEquals(View.VISIBLE, group.findViewById<View>(R.id.free).visibility)
        val ingredients = { rows(view.findViewById(R.id.ingredientsRecyclerView)) }
        assertEquals(listOf("Onion", "Pickles"), ingredients().map { it.text(R.id.name) })
        // a checked box is in the item (the onion, at no charge)
        fun checked() = ingredients().map { it.findViewById<CheckBox>(R.id.check).isChecked }
        assertEquals(listOf(true, false), checked())
        assertEquals("15.00", price())

        sizes.getChildAt(1).findViewById<View>(R.id.container).performClick()
        // Picking the Double raises the price from 15.00 to 19.00 and draws a stroke round its
        // card.
        assertEquals("19.00", price())
        assertTrue((sizes.getChildAt(1) as MaterialCardView).strokeWidth > 0)
        // the first extra is free; the second cheese and the bacon are not, and the group's FREE mark goes
        fun free() = rows(view.findViewById(R.id.modifierGroupsRecyclerView)).single().findViewById<View>(R.id.free).visibility
        // Price trace: the first cheese is free, so 19.00; a second cheese adds 2.00, giving
        // 21.00; the bacon adds 3.00, giving 24.00; going back to one cheese takes 2.00 off,
        // giving 22.00; the pickles add 0.50, giving 22.50.
        modifiers(view)[0].findViewById<View>(R.id.clickableLayout).performClick()
        assertEquals("19.00", price())
        // The FREE mark is read only after settle because the group row is redrawn after the tap.
        settle()
        assertEquals(View.VISIBLE, free())
        modifiers(view)[0].findViewById<View>(R.id.quantityUp).performClick()
        assertEquals("21.00", price())
        settle()
        assertEquals(View.GONE, free())
        modifiers(view)[1].findViewById<View>(R.id.clickableLayout).performClick()
        assertEquals("24.00", price())
        settle()
        modifiers(view)[0].findViewById<View>(R.id.quantityDown).performClick()
        assertEquals("22.00", price())
        ingredients()[1].performClick()
        assertEquals("22.50", price())
        settle()
        assertEquals(listOf(true, true), checked())

        view.findViewById<View>(R.id.addToCart).performClick()
        // Adding stores a single line with the Double picked, one of each extra and 22.50 per
        // unit, then closes the details.
        val item = AppManager.getInstance().getCartItems().single()
        assertEquals("m2", item.id)
        assertEquals(1, item.attributes.quantity)
        assertEquals(listOf(false, true), item.sizes.modifierItems.map { it.attributes.isSelected })
        assertEquals(listOf(1, 1), item.modifierGroups[0].modifierItems.map { it.attributes.quantity })
        assertEquals(22.5, MenuItemFragment.unitPrice(item), 0.001)
        assertTrue(fragment.requireActivity().isFinishing)
    }

    @Test
    fun moreThanThreeSizesListAndAGroupOfOneSwapsItsPick() {
        val item = backend.server.collection("menu-items").first { it.asJsonObject["id"].asString == "m2" }.asJsonObject["attributes"].asJsonObject
        val sizes = item["sizes"].asJsonObject["modifier-items"].asJsonArray
        // Two sizes are added to the server's copy of the item before the screen opens, making
        // four.
        listOf("triple" to 23.0, "quad" to 27.0).forEach { (id, price) ->
            sizes.add(JsonObject().apply {
                addProperty("id", id)
                add("attributes", JsonObject().apply {
                    add("name", JsonObject().apply { addProperty("en-us", id.replaceFirstChar { it.uppercase() }) })
                    addProperty("price", price)
                })
            })
        }
        // A group maximum of 1 makes a new pick replace the old one.
        item["modifier-groups"].asJsonArray[0].asJsonObject["attributes"].asJsonObject.addProperty("maximum", 1)
        val fragment = openCheeseburger()
        val view = fragment.requireView()
        // the list scrolls sideways: each row is brought into view first
        fun size(position: Int) = view.findViewById<RecyclerView>(R.id.sizesRecyclerView).let {
            it.scrollToPosition(position)
            settle()
            it.findViewHolderForAdapterPosition(position)!!.itemView
        }
        // With more than three sizes, the scrolling list replaces the fixed row.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.sizesRecyclerView).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.sizesContainer).visibility)
        assertEquals(listOf("Single", "Double", "Triple", "Quad"), (0..3).map { size(it).text(R.id.name) })

        size(3).findViewById<View>(R.id.container).performClick()
        assertEquals("27.00", view.text(R.id.itemPrice))
        // Only the picked size stays checked, and 27.00 is the Quad's price with no extras picked.
        assertEquals(listOf(false, false, false, true), (0..3).map { size(it).findViewById<CheckBox>(R.id.check).isChecked })

        // a group of one: the bacon takes the cheese's place (and is the free pick now)
        modifiers(view)[0].findViewById<View>(R.id.clickableLayout).performClick()
        settle()
        modifiers(view)[1].findViewById<View>(R.id.clickableLayout).performClick()
        assertEquals(listOf(false, true), fragment.menuPresenter.menuItem.modifierGroups[0].modifierItems.map { it.attributes.isSelected })
        // The price stays at 27.00 because the bacon, now the only pick, is the free one.
        assertEquals("27.00", view.text(R.id.itemPrice))
    }

    @Test
    fun aFullGroupTakesNoMorePicksAndAQuantityStaysWithinItsMaximum() {
        val group = backend.server.collection("menu-items").first { it.asJsonObject["id"].asString == "m2" }
            .asJsonObject["attributes"].asJsonObject["modifier-groups"].asJsonArray[0].asJsonObject
        // A group maximum of 2 plus a third extra, the jalapeno at 1.00, lets the third pick test
        // the cap.
        group["attributes"].asJsonObject.addProperty("maximum", 2)
        group["modifier-items"].asJsonArray.add(JsonObject().apply {
            addProperty("id", "jalapeno")
            add("attributes", JsonObject().apply {
                add("name", JsonObject().apply { addProperty("en-us", "Jalapeno") })
                addProperty("price", 1.0)
                addProperty("maximum", 3)
            })
        })
        val fragment = openCheeseburger()
        val view = fragment.requireView()
        fun tap(row: Int, id: Int) {
            modifiers(view)[row].findViewById<View>(id).performClick()
            settle()
        }
        tap(0, R.id.clickableLayout)
        tap(1, R.id.clickableLayout)
        tap(2, R.id.clickableLayout)
        val picks = fragment.menuPresenter.menuItem.modifierGroups[0].modifierItems.map { it.attributes }
        // The jalapeno tap is ignored while two extras are picked; 18.00 is the Single's 15.00
        // plus the free cheese and the bacon's 3.00.
        assertEquals(listOf(true, true, false), picks.map { it.isSelected })
        assertEquals("18.00", view.text(R.id.itemPrice))
        // Three steps up from 1 stop at 3, adding two paid cheeses for 22.00; three steps down
        // stop at 1, back to 18.00.
        repeat(3) { tap(0, R.id.quantityUp) }
        assertEquals(3, picks[0].quantity)
        assertEquals("22.00", view.text(R.id.itemPrice))
        repeat(3) { tap(0, R.id.quantityDown) }
        assertEquals(1, picks[0].quantity)
        assertEquals("18.00", view.text(R.id.itemPrice))
    }
}
