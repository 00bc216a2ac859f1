package com.ixravel.cart.views

import android.view.View
import android.widget.TextView
import app.report.CartBinding
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.main.MainActivity
import com.ixravel.solosdk.api.models.objects.MenuItem
import core.AppManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartFragmentTest {
    @get:Rule
    val backend = TestBackend()

    private lateinit var main: MainActivity

    /** Menu item [id] of the backend's data, [quantity] of it, with its [picks] (modifier ids) chosen. */
    private fun item(id: String, quantity: Int, vararg picks: String) = MenuItem.parse(JSONObject(backend.server
        .collection("menu-items").first { it.asJsonObject["id"].asString == id }.toString())).also { item ->
        item.attributes.quantity = quantity
        (listOf(item.sizes, item.variants, item.addOns) + item.modifierGroups).flatMap { it.modifierItems }
            .filter { it.id in picks }.forEach { it.attributes.isSelected = true }
    }

    /** Opens MainActivity's cart destination with [items] in the cart and waits for the server's calculation. */
    private fun open(vararg items: MenuItem): CartFragment {
        AppManager.getInstance().setCartItems(items.toList())
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navController.navigate(R.id.cartFragment)
        val screens = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        screens.executePendingTransactions()
        val cart = screens.primaryNavigationFragment as CartFragment
        backend.await { cart.views.totalLoadingView.visibility == View.GONE }
        return cart
    }

    private val CartFragment.views get() = binding.d as CartBinding

    /** The texts of cart row [position]: quantity, name, price, modifiers. */
    private fun row(cart: CartFragment, position: Int): List<String> {
        val list = cart.views.cartRecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 720, 2000)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        return listOf(R.id.cartItemQuantity, R.id.cartItemName, R.id.cartItemPrice, R.id.cartItemModifiers)
            .map { row.findViewById<TextView>(it).text.toString() }
    }

    private fun minus(cart: CartFragment, position: Int) {
        row(cart, position)
        cart.views.cartRecyclerView.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(R.id.cartItemMinus).performClick()
    }

    @Test
    fun listsTheCartAndMinusChangesItThroughTheServersCalculation() {
        val cart = open(item("m1", 2, "size-m", "spicy"), item("m2", 1))
        assertEquals(listOf("2", "Burger meal", "46.00", "Medium, Spicy"), row(cart, 0))
        assertEquals(listOf("1", "Cheeseburger", "15.00", ""), row(cart, 1))
        assertEquals("61.00", cart.views.subtotalText.text.toString())

        minus(cart, 0)
        backend.await { cart.views.subtotalText.text.toString() == "38.00" }
        assertEquals(listOf("1", "Burger meal", "23.00", "Medium, Spicy"), row(cart, 0))
        minus(cart, 1)
        backend.await { cart.views.subtotalText.text.toString() == "23.00" }
        assertEquals(1, cart.views.cartRecyclerView.adapter!!.itemCount)
        assertEquals(listOf("m1" to 1), AppManager.getInstance().getCartItems().map { it.id to it.attributes.quantity })
        // the server keeps the cart as it now is
        backend.await { backend.server.collection("carts").size() > 0 && backend.server.collection("carts").last()
            .asJsonObject["attributes"].asJsonObject["items"].asJsonArray.size() == 1 }
    }

    @Test
    fun anEmptyCartOffersTheMenu() {
        val cart = open()
        assertEquals(View.VISIBLE, cart.views.emptyCartLayout.visibility)
        assertEquals(View.GONE, cart.views.cartContentCard.visibility)
        assertFalse(cart.views.placeOrderButton.isEnabled)
        assertEquals("GO TO MENU", cart.views.goToMenuButton.text.toString())
        cart.views.goToMenuButton.performClick()
        assertEquals(R.id.newMenuFragment, main.navController.currentDestination!!.id)
    }
}
