/*
 * Drives the combo meal screen under Robolectric against a test backend rule. Each test opens the
 * screen with an Intent that names a category and a menu item, then runs the main looper so loaded
 * data and clicks reach the views. Some tests act through the views (size and component rows, next
 * and quantity buttons). Others act on the loaded menu item's model, flipping selection attributes
 * and then calling the selection state's pricing, validation, visibility, reset and free-allowance
 * methods. Results are read from the activity's totalPrice, binding texts, the latest AlertDialog
 * or the state's flag map.
 */
package com.ixravel.combo

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.combo.menu.ComboItemFragment
import app.combo.menu.ComboSelectionState
import com.ixravel.TestBackend
import com.ixravel.menu.adapters.ComboItemListAdapter
import com.ixravel.menu.viewholders.SizeViewHolder
import com.ixravel.solosdk.api.models.objects.ModifierGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The activity and its views run on the JVM with Robolectric's Android framework, so the main
 * looper only advances when a test tells it to.
 */
@RunWith(RobolectricTestRunner::class)
class ComboMealActivityTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Runs main-looper tasks due within the next 100 ms of the paused clock, so posted view
     * updates such as adapter binds and price refreshes happen before assertions; each click below
     * is followed by it before state is read.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The combo screen for the burger meal of the backend's menu, once its item has loaded. */
    private fun open(category: String = "c1"): ComboMealActivity {
        // The activity reads these two extras to choose what to load; the item id is always m1 and
        // only the category varies, which is how the error test reaches the failure path.
        val intent = Intent(RuntimeEnvironment.getApplication(), ComboMealActivity::class.java)
            .putExtra("menu_category_id", category).putExtra("menu_item_id", "m1")
        val activity = Robolectric.buildActivity(ComboMealActivity::class.java, intent).setup().get()
        // Waits for either outcome of the load, the menu item on success or an AlertDialog on
        // failure, so the error test does not wait for a menuItem that never arrives.
        backend.await { activity.menuItem != null || ShadowDialog.getLatestDialog() is AlertDialog }
        settle()
        return activity
    }

    /**
     * The ViewPager holds one page per step, and the current item's fragment is the step on
     * screen; the cast assumes that page is a ComboItemFragment.
     */
    private fun page(activity: ComboMealActivity) =
        activity.pages[activity.binding!!.viewPager.currentItem].fragment as ComboItemFragment

    /**
     * Reads the message of the most recent dialog; it throws if that dialog is not an AlertDialog
     * or has no message view.
     */
    private fun errorShown() =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun sizeThenComponentPicksOpenNextAndPriceTheCombo() {
        val activity = open()
        val next = activity.binding!!.nextButton
        // Next stays disabled until the current page has a pick.
        assertEquals(3, activity.pages.size)
        assertFalse(next.isEnabled)
        // Adapter position 1 is the second size row, which must be Large at 26.00.
        val large = page(activity).binding!!.list.findViewHolderForAdapterPosition(1) as SizeViewHolder
        assertEquals("Large", (large.itemView.findViewById<TextView>(com.ixravel.R.id.name)).text.toString())
        assertEquals("26.00", (large.itemView.findViewById<TextView>(com.ixravel.R.id.price)).text.toString())
        large.itemView.performClick()
        settle()
        assertTrue(next.isEnabled)
        // With only the size picked, the total is the large price alone: 26.0.
        assertEquals(26.0, activity.totalPrice, 0.001)

        next.performClick()
        settle()
        assertFalse(next.isEnabled)
        val cards = page(activity).binding!!.list.adapter as ComboItemListAdapter
        // The second page offers two side cards, in this order.
        assertEquals(listOf("fries-l", "wedges-l"), cards.items.map { it.id })
        page(activity).binding!!.list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        settle()
        assertTrue(next.isEnabled)
        // the large wedges' surcharge; the salt they come with is the one free seasoning
        assertEquals(28.5, activity.totalPrice, 0.001)
        // The page's price text shows the same total with two decimals.
        assertEquals("28.50", page(activity).binding!!.priceText.text.toString())
    }

    @Test
    fun priceAddsEveryPickAndMultipliesByTheQuantity() {
        val activity = open()
        // This test bypasses the views: it marks picks directly on the loaded model and then reads
        // the price, so it checks calculatePrice on its own.
        val item = activity.menuItem!!
        // Marks one modifier in a group as selected with a quantity; first throws
        // NoSuchElementException if the id is absent.
        fun pick(group: ModifierGroup, id: String, quantity: Int = 1) =
            group.modifierItems.first { it.id == id }.attributes.let { it.isSelected = true; it.quantity = quantity }
        pick(item.sizes, "size-l")
        pick(item.variants, "spicy")
        pick(item.addOns, "patty")
        pick(item.modifierGroups[0], "cheese")
        pick(item.modifierGroups[0], "bacon", 2)
        // Ingredients are toggled by selection alone, with no quantity set.
        item.ingredients[1].attributes.isSelected = true
        // Splits the second combo entry's components into sides and drinks, so combo[1] must have
        // at least two components.
        val (sides, drinks) = item.combo[1].components
        sides.items[1].selected = true
        pick(sides.items[1].modifierGroups[0], "paprika-l")
        drinks.items[1].selected = true

        // Raises the quantity to 2, which doubles the total but not calculatePrice's per-combo
        // result.
        activity.binding!!.increaseButton.performClick()
        // no base price beside a size: large 26 + spicy 1 + patty 5 + extras past the free one (2 bacon x 3)
        // + pickles 0.5 + large wedges 2.5 + paprika past the free salt 0.5 + juice 1.5
        assertEquals(43.0, activity.selectionState!!.calculatePrice(item, -1), 0.001)
        // 43 per combo times quantity 2 gives 86.
        assertEquals(86.0, activity.totalPrice, 0.001)
        assertEquals("86.00", page(activity).binding!!.priceText.text.toString())
    }

    @Test
    fun quantityGoesDownToOneOnly() {
        val binding = open().binding!!
        // Decreasing from the starting quantity keeps it at 1 and the minus stops taking clicks
        // there; one increase makes it 2 and makes the minus clickable again.
        binding.decreaseButton.performClick()
        assertEquals("1", binding.quantityText.text.toString())
        assertFalse(binding.decreaseButton.isClickable)
        binding.increaseButton.performClick()
        assertEquals("2", binding.quantityText.text.toString())
        assertTrue(binding.decreaseButton.isClickable)
    }

    @Test
    fun aComponentPickBelowItsMinimumExtrasIsReported() {
        val activity = open()
        val state = activity.selectionState!!
        // The wedges are the second item of the first component of the first combo entry; their
        // first group, Seasoning, needs at least one extra.
        val wedges = activity.menuItem!!.combo[0].components[0].items[1]
        wedges.selected = true
        val salt = wedges.modifierGroups[0].modifierItems[0].attributes
        // Dropping the default salt leaves Seasoning below its minimum.
        salt.isSelected = false
        // validateComponent returns false and also shows the error dialog.
        assertFalse(state.validateComponent(0))
        assertEquals("Minimum number of extras 1 not reached for Seasoning", errorShown())
        ShadowDialog.getLatestDialog().dismiss()
        // checkMinimumExtras answers true when a minimum is missed, the opposite sense to
        // validateComponent, and shows the same message again after the first dialog is dismissed.
        assertTrue(ComboSelectionState.checkMinimumExtras(state))
        assertEquals("Minimum number of extras 1 not reached for Seasoning", errorShown())

        salt.isSelected = true
        // With the salt back, both checks flip their results.
        assertTrue(state.validateComponent(0))
        assertFalse(ComboSelectionState.checkMinimumExtras(state))
    }

    @Test
    fun anItemOutsideTheCategoryIsAnError() {
        // m1 is not in category c2, so the load fails: menuItem stays null and the dialog names
        // both the id and the category.
        val activity = open(category = "c2")
        assertEquals(null, activity.menuItem)
        assertEquals("No menu-items with id m1 in category c2", errorShown())
    }

    @Test
    fun visibilityRulesFollowTheirTargets() {
        val activity = open()
        // The wedges' three groups in order: seasoning, dip, dip size.
        val (seasoning, dip, dipSize) = activity.menuItem!!.combo[0].components[0].items[1].modifierGroups
        // A group counts as hidden when applyVisibilityRules has set its initial visibility value
        // to hidden.
        fun hidden(group: ModifierGroup) = group.attributes.visibilityConfig.initialValue == "hidden"
        var heard: List<ModifierGroup>? = null
        val groups = listOf(seasoning, dip, dipSize)
        // The callback receives the same list instance it was given, with each group's visibility
        // updated in place.
        activity.selectionState!!.applyVisibilityRules(groups, 0) { heard = it }
        assertSame(groups, heard)
        // seasoning picked (the salt): the dip shows; no cheese dip: the dip size stays hidden
        assertEquals(listOf(false, false, true), groups.map(::hidden))

        // Unpicking the salt and picking the first dip flips both rules: the dip hides and its
        // size shows.
        seasoning.modifierItems[0].attributes.isSelected = false
        dip.modifierItems[0].attributes.isSelected = true
        activity.selectionState!!.applyVisibilityRules(groups, 0) {}
        assertEquals(listOf(false, true, false), groups.map(::hidden))
    }

    @Test
    fun resetPicksTheDefaultsAgain() {
        val activity = open()
        val (fries, wedges) = activity.menuItem!!.combo[0].components[0].items
        val (seasoning, dip) = wedges.modifierGroups
        seasoning.modifierItems[0].attributes.isSelected = false
        seasoning.modifierItems[1].attributes.let { it.isSelected = true; it.quantity = 2 }
        dip.modifierItems[0].attributes.isSelected = true
        // Resets the wedges (indices 0, 1): the seasoning goes back to salt only and the paprika's
        // quantity is cleared to 0.
        activity.selectionState!!.resetComponentDefaults(0, 1)
        assertEquals(listOf(true, false), seasoning.modifierItems.map { it.attributes.isSelected })
        assertEquals(0, seasoning.modifierItems[1].attributes.quantity)
        // an optional group has no defaults: it is left empty
        assertFalse(dip.modifierItems[0].attributes.isSelected)

        // Resetting item 0 clears the selection made on the fries.
        fries.selected = true
        activity.selectionState!!.resetComponentDefaults(0, 0)
        assertFalse(fries.selected)
    }

    @Test
    fun theFreeAllowanceFlagTurnsOnOnceItIsUsedUp() {
        val activity = open()
        val state = activity.selectionState!!
        // The flag map is keyed by group id; the cast only lets the test read it.
        val flags = state.freeModifierFlags as Map<*, *>
        val extras = activity.menuItem!!.modifierGroups[0]
        val cheese = extras.modifierItems[0].attributes
        // With nothing picked in Extras the flag is false, so the free allowance is still open.
        state.updateFreeModifierFlag(extras)
        assertEquals(false, flags["g-extras"])
        cheese.isSelected = true
        cheese.quantity = 1
        state.updateFreeModifierFlag(extras)
        // One cheese uses up the one free extra, so the flag turns true.
        assertEquals(true, flags["g-extras"])
        // a group without free modifiers is always flagged
        state.updateFreeModifierFlag(activity.menuItem!!.sizes)
        assertEquals(true, flags["g-size"])
    }
}
