/*
 * Binds the two modifier row view holders by hand and checks how each draws one cheese modifier
 * priced 2.00 with a maximum of 3. The old row reports taps through a ModifierActions callback and
 * leaves the item unchanged. The new row changes the item's selection and quantity itself through
 * its listener. Both show the stepper only for a picked item.
 */
package com.ixravel.menu.viewholders

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import app.menu.actions.ModifierActions
import butterknife.ButterKnife
import com.google.gson.Gson
import com.ixravel.R
import com.ixravel.solosdk.api.models.objects.ModifierGroup
import com.ixravel.solosdk.api.models.objects.ModifierItem
import common.ModifierListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ModifierRowsTest {
    /**
     * JUnit makes a new instance for each test, and the steps below change this item's fields in
     * place, so each bind reads the state set just before it.
     */
    private val cheese = ModifierItem().apply {
        id = "cheese"
        attributes.translatedName.english = "Cheese"
        attributes.price = 2.0
        attributes.maximum = 3
    }
    private val group = Gson().fromJson("""{"attributes": {"maximum": 5}}""", ModifierGroup::class.java).apply {
        modifierItems = listOf(cheese)
    }

    /**
     * Inflated through the app theme so the layouts' theme attributes resolve; with no parent, the
     * root's layout params are not applied.
     */
    private fun inflate(layout: Int): View =
        LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)).inflate(layout, null)

    /** Whether [button] takes taps, and whether its art says it does. */
    private fun state(button: ImageButton) =
        button.isClickable to (shadowOf(button.drawable).createdFromResId == R.drawable.ic_quantity_enabled)

    @Test
    fun modifierRowShowsItsPriceAndStepperAndPassesItsTaps() {
        val view = inflate(R.layout.viewholder_modifieritem)
        // The holder is built outside an adapter, so ButterKnife must bind its view fields before
        // bind is called.
        val holder = ModifierItemViewHolder(view).also { ButterKnife.bind(it, view) }
        val heard = ArrayList<List<Any?>>()
        holder.actions = ModifierActions { groupPosition, group, modifierPosition, modifier, action ->
            heard.add(listOf(groupPosition, group, modifierPosition, modifier, action))
        }
        cheese.attributes.isSelected = true
        cheese.attributes.quantity = 2
        holder.bind(4, group, 0, cheese)
        assertEquals("Cheese", holder.modifierName.text.toString())
        // Keeps only letters, digits, plus signs and points, dropping any currency sign or spacing
        // the format adds.
        assertEquals("+2.00", holder.modifierPrice.text.toString().filter { it.isLetterOrDigit() || it in "+." })
        assertEquals("2", holder.quantity.text.toString())
        assertEquals(View.VISIBLE, holder.quantityContainer.visibility)
        val live = true to true
        val dead = false to false
        assertEquals(listOf(live, live), listOf(state(holder.minus), state(holder.plus)))
        // at 1 the minus is out, at the modifier's maximum the plus
        cheese.attributes.quantity = 1
        holder.bind(4, group, 0, cheese)
        assertEquals(listOf(dead, live), listOf(state(holder.minus), state(holder.plus)))
        cheese.attributes.quantity = 3
        holder.bind(4, group, 0, cheese)
        assertEquals(listOf(live, dead), listOf(state(holder.minus), state(holder.plus)))
        // The quantity is changed without a rebind. Each control reports the row's bind arguments
        // plus its own code: 2 from the minus and 1 from the row.
        cheese.attributes.quantity = 2
        holder.minus.performClick()
        holder.clickableLayout.performClick()
        assertEquals(listOf(listOf(4, group, 0, cheese, 2), listOf(4, group, 0, cheese, 1)), heard)

        // free and not picked: no price, no stepper
        cheese.attributes.price = 0.0
        cheese.attributes.isSelected = false
        holder.bind(4, group, 0, cheese)
        assertEquals("", holder.modifierPrice.text.toString())
        assertEquals(View.GONE, holder.quantityContainer.visibility)
    }

    @Test
    fun newModifierRowTogglesAndStepsThroughItsListener() {
        val view = inflate(R.layout.viewholder_modifieritem_new)
        val holder = ModifierItemViewHolderNew(view).also { ButterKnife.bind(it, view) }
        holder.listener = ModifierListener(null, 0, 1)
        holder.bind(group, cheese, 0)
        assertEquals("Cheese +2.00", holder.modifierNameAndPrice.text.toString())
        assertEquals(View.GONE, holder.quantityContainer.visibility)

        holder.clickableLayout.performClick()
        holder.quantityUp.performClick()
        holder.quantityUp.performClick()
        holder.quantityUp.performClick()
        assertTrue(cheese.attributes.isSelected)
        // the stepper stops at the modifier's maximum
        assertEquals(3, cheese.attributes.quantity)
        // Rebinding reads the now picked item, so the stepper shows with the minus live and the
        // plus dead at the maximum of 3.
        holder.bind(group, cheese, 0)
        assertEquals(View.VISIBLE, holder.quantityContainer.visibility)
        assertEquals(listOf(true to true, false to false), listOf(state(holder.quantityDown), state(holder.quantityUp)))
        holder.quantityDown.performClick()
        assertEquals(2, cheese.attributes.quantity)
        holder.checkLayout.performClick()
        assertFalse(cheese.attributes.isSelected)
    }
}
