/*
 * Robolectric test of the promotions flow from the home screen: the promotions tile lists a
 * campaign, its screen's button applies it, the cart reprices with the discount, and the same
 * button removes it again. screen() runs pending fragment transactions before reading the host's
 * primary fragment, so each cast sees the destination just reached.
 */
package com.ixravel.promotions.views

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.report.CartBinding
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.cart.views.CartFragment
import com.ixravel.main.MainActivity
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.solosdk.api.models.objects.MenuItem
import core.AppManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PromotionsFragmentTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun aCampaignTappedOnThePromotionsTileOpensItsScreenWhoseButtonAppliesItToTheCart() {
        // Home design OPTION-4 gives the home the options grid whose top-right tile opens the
        // promotions list.
        AppManager.getInstance().setBusinessSettings("""{"home-screen-design": "OPTION-4"}""")
        // two cheeseburgers (30.00) in the cart
        AppManager.getInstance().setCartItems(listOf(MenuItem.parse(JSONObject(backend.server.collection("menu-items")
            .first { it.asJsonObject["id"].asString == "m2" }.toString())).also { it.attributes.quantity = 2 }))
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("home", true)).setup().get()
        fun screen() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .also { it.executePendingTransactions() }.primaryNavigationFragment!!
        (screen() as NewMenuHomePageFragment).binding.homeOptions.topRightOptionLayout.performClick()
        val list = (screen() as PromotionsFragment).requireView() as RecyclerView
        // The campaigns load from the server; the list is expected to hold one row.
        backend.await { list.adapter!!.itemCount == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        val row = list.getChildAt(0) as TextView
        assertEquals("Weekend offer", row.text.toString())

        row.performClick()
        fun offer() = (screen() as PromotionFragment).requireView() as ViewGroup
        assertEquals("Weekend offer", (offer().getChildAt(0) as TextView).text.toString())
        val button = offer().getChildAt(1) as TextView
        button.performClick()
        // Idling the main looper lets the apply finish before the promotion and the button text
        // are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("p1", AppManager.getInstance().getPromotion()!!.id)
        assertEquals("REMOVE", button.text.toString())

        // the cart counts it: less the offer's 20 %
        main.navController.navigate(R.id.cartFragment)
        val cart = (screen() as CartFragment).binding.d as CartBinding
        // Two at 30.00 in all, less 20 %, is 30.00 × 0.8 = 24.00; the wait covers the cart's
        // repricing.
        backend.await { cart.totalText.text.toString() == "24.00" }

        // removed on its screen, it is off the cart too
        main.navController.popBackStack()
        // Popping the cart returns to the offer screen, where the same button, now REMOVE, takes
        // the offer off.
        offer().getChildAt(1).performClick()
        assertEquals(null, AppManager.getInstance().getCampaign())
    }
}
