/*
 * Checks the cart's rows and how the cart handles the result of a screen it launched, under
 * Robolectric with TestBackend supplying stores and menu items. The test seeds a pickup order in
 * AppManager, opens the cart in MainActivity and taps minus through a helper that lays the list
 * out first. It then feeds activity results through Robolectric's shadow of MainActivity and
 * watches the order type text.
 */
package com.ixravel.cart.views

import android.app.Activity
import android.content.Intent
import android.view.View
import app.report.CartBinding
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Store
import core.AppManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cart's rows (CartMenuItemViewHolder) and the result of a screen the cart opened (CallbackDispatcher 24). */
@RunWith(RobolectricTestRunner::class)
class CartResultTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Returns one record of a backend collection, by index, as org.json for the app's parsers.
     */
    private fun resource(collection: String, index: Int) = JSONObject(backend.server.collection(collection)[index].toString())

    private fun store(index: Int) = Store.parseStore(resource("stores", index))

    @Test
    fun minusTakesOneOffThenRemovesTheRowAndAChildsResultRefreshesTheOrder() {
        val app = AppManager.getInstance()
        app.setOrderType(OrderType.PICKUP)
        app.setStore(store(0))
        app.setCartItems(listOf(MenuItem.parse(resource("menu-items", 0)).apply { attributes.quantity = 2 }))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navController.navigate(R.id.cartFragment)
        val screens = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        screens.executePendingTransactions()
        val cart = screens.primaryNavigationFragment as CartFragment
        val rows = (cart.binding.d as CartBinding).cartRecyclerView
        val orderTypeValue = (cart.binding.d as CartBinding).orderTypeValue
        // Store 0 is named Downtown. Waiting for it means the cart has loaded before rows are
        // tapped.
        backend.await { orderTypeValue.text.toString() == "Downtown" }

        /** Taps minus on the item's row once the list shows it (the server's calculation fills the list). */
        fun minus() {
            var row: CartMenuItemViewHolder? = null
            backend.await {
                rows.measure(0, 0)
                rows.layout(0, 0, 720, 2560)
                // Keeps the single CartMenuItemViewHolder among the laid-out children. await
                // retries while the server's calculation has not yet filled the list.
                row = (0 until rows.childCount).map { rows.getChildViewHolder(rows.getChildAt(it)) }
                    .filterIsInstance<CartMenuItemViewHolder>().singleOrNull()
                row != null
            }
            row!!.itemView.findViewById<View>(R.id.cartItemMinus).performClick()
        }
        minus()
        // Quantity 2 drops to 1, and a second minus removes the item.
        assertEquals(1, app.getCartItems().single().attributes.quantity)
        minus()
        assertEquals(0, app.getCartItems().size)

        // The store changes without the cart being told, so only a refresh can show Airport Road.
        app.setStore(store(1))
        cart.activityResultLauncher.launch(Intent(main, NavigationActivity::class.java))
        val child = shadowOf(main).nextStartedActivityForResult.intent
        // An OK result without extras leaves the order type text on Downtown.
        shadowOf(main).receiveResult(child, Activity.RESULT_OK, Intent())
        assertEquals("Downtown", orderTypeValue.text.toString())
        cart.activityResultLauncher.launch(child)
        // An OK result carrying toUpdateCart set to true makes the cart refresh and show the new
        // store.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("toUpdateCart", true))
        assertEquals("Airport Road", orderTypeValue.text.toString())
    }
}
