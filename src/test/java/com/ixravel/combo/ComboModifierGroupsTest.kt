/*
 * Walks the combo screen end to end through its views. It taps list rows, modifier rows and
 * quantity buttons inside nested RecyclerViews, then checks counters, group visibility, prices and
 * free-allowance flags. The final next click adds the combo to the cart through AppManager, and
 * the price from CartPresenterImpl's cart attributes is compared with the price the screen last
 * showed. A second test builds a ModifierGroup from JSON with Gson to check that a rule lacking a
 * target leaves the group unchanged.
 */
package com.ixravel.combo

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.combo.menu.ComboItemFragment
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.solosdk.api.models.objects.ModifierGroup
import core.AppConfig
import core.AppManager
import json.GsonProvider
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
import presenter.CartPresenterImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ComboModifierGroupsTest {
    @get:Rule
    val backend = TestBackend()

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Reads a TextView's text by id; it throws if the view holds no such TextView.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Returns the item view for every adapter position; it throws when a row is not laid out, so
     * it only suits lists whose rows all fit on screen.
     */
    private fun rows(list: RecyclerView) =
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }

    private fun open(): ComboMealActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ComboMealActivity::class.java)
            .putExtra("menu_category_id", "c1").putExtra("menu_item_id", "m1")
        val activity = Robolectric.buildActivity(ComboMealActivity::class.java, intent).setup().get()
        // Waits only for the loaded item, not for an error dialog, since every test here expects
        // m1 to load.
        backend.await { activity.menuItem != null }
        settle()
        return activity
    }

    @Test
    fun comboAndComponentGroupsFollowThePicksAndTheLastNextFillsTheCart() {
        val activity = open()
        fun page() = (activity.pages[activity.binding!!.viewPager.currentItem].fragment as ComboItemFragment).binding!!
        fun price() = page().priceText.text.toString()
        // Picking the first size row gives 22.00 on its own.
        rows(page().list)[0].performClick()
        settle()
        assertEquals("22.00", price())

        // the combo's own extras: a counter of the picks, the first one free
        val extras = { rows(page().groups).single() }
        assertEquals(listOf("Extras", "(Select up to 5)", "0/5"), listOf(R.id.name, R.id.select, R.id.minimum_maximum).map { extras().text(it) })
        // Each modifier is picked through its clickableLayout, not through the row itself.
        rows(extras().findViewById(R.id.recycler_view))[0].findViewById<View>(R.id.clickableLayout).performClick()
        settle()
        rows(extras().findViewById(R.id.recycler_view))[1].findViewById<View>(R.id.clickableLayout).performClick()
        settle()
        // Two picks with the first one free take the price from 22 to 25, so the second pick costs
        // 3.
        assertEquals("2/5", extras().text(R.id.minimum_maximum))
        assertEquals("25.00", price())

        activity.binding!!.nextButton.performClick()
        settle()
        // The second component row adds 2, from 25 to 27.
        rows(page().list)[1].performClick()
        settle()
        assertEquals("27.00", price())
        // a hidden group takes no room, so its row may not be laid out at all
        fun group(position: Int) = page().groups.findViewHolderForAdapterPosition(position)?.itemView
        fun modifier(group: Int, item: Int) = rows(group(group)!!.findViewById(R.id.modifierGroupList))[item]
        // A group whose view holder is not laid out counts as not shown.
        fun shown() = (0..2).map { group(it)?.findViewById<View>(R.id.modifierGroupTitle)?.visibility == View.VISIBLE }
        assertEquals("Seasoning (Select up to 2)", group(0)!!.text(R.id.modifierGroupTitle))
        // the salt picked: the dip shows; no cheese dip yet: its size stays hidden
        assertEquals(listOf(true, true, false), shown())
        // Picking the first dip shows the dip size and adds 1: 27 to 28.
        modifier(1, 0).findViewById<View>(R.id.clickableLayout).performClick()
        settle()
        assertEquals(listOf(true, true, true), shown())
        assertEquals("28.00", price())

        val flags = activity.selectionState!!.freeModifierFlags as Map<*, *>
        modifier(0, 1).findViewById<View>(R.id.clickableLayout).performClick()
        settle()
        // The paprika, picked and raised to 2, marks the allowance as used and raises the price by
        // 1 to 29.
        modifier(0, 1).findViewById<View>(R.id.quantityUp).performClick()
        settle()
        assertEquals(true, flags["g-seasoning"])
        assertEquals("29.00", price())
        // One tap down brings the paprika back to 1.
        modifier(0, 1).findViewById<View>(R.id.quantityDown).performClick()
        settle()
        // at 1 the minus takes no touch; a click that still reaches it (a key) drops the pick
        assertFalse(modifier(0, 1).findViewById<View>(R.id.quantityDown).isClickable)
        modifier(0, 1).findViewById<View>(R.id.quantityDown).performClick()
        settle()
        // the paprika is dropped: the salt alone uses the free seasoning up, so the paprika's row says what it costs
        assertEquals(true, flags["g-seasoning"])
        assertEquals("Paprika +0.50", modifier(0, 1).text(R.id.modifierNameAndPrice))
        // Back to the 28 from before the paprika.
        assertEquals("28.00", price())

        activity.binding!!.nextButton.performClick()
        settle()
        rows(page().list)[0].performClick()
        settle()
        // The price shown before the last next, kept to compare with the cart.
        val shown = price()
        activity.binding!!.nextButton.performClick()
        // single throws unless exactly one item was added to the cart.
        val item = AppManager.getInstance().getCartItems().single()
        // the cart prices the combo as its screen did, the picked components with their extras included
        val cartPrice = CartPresenterImpl.cartAttributes(listOf(item), null, null).getJSONArray("items").getJSONObject(0).getDouble("price")
        assertEquals(shown, AppConfig.formatPrice(cartPrice))
        assertEquals("m1", item.id)
        // Only the wedges are picked in the first component, both combo extras stay selected, and
        // the activity finishes after adding to the cart.
        assertEquals(listOf(false, true), item.combo[0].components[0].items.map { it.selected })
        assertEquals(listOf(true, true), item.modifierGroups[0].modifierItems.map { it.attributes.isSelected })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aModifierRuleWithoutATargetLeavesItsGroupAsItWas() {
        // A group with an empty initial value and a modifier rule whose targetId is null.
        val group = GsonProvider.getGson().fromJson("""{"id": "g9", "attributes": {"visibilityConfig": {"initialValue": "",
            "rules": [{"targetType": "modifier", "targetId": null, "targetIs": "selected"}]}}}""", ModifierGroup::class.java)
        var heard: List<ModifierGroup>? = null
        // The callback still receives the list, and the initial value stays empty.
        open().selectionState!!.applyVisibilityRules(listOf(group), 0) { heard = it }
        assertEquals(listOf(group), heard)
        assertEquals("", group.attributes.visibilityConfig.initialValue)
    }
}
