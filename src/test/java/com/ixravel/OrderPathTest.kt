package com.ixravel

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.combo.menu.ComboItemFragment
import app.report.CartBinding
import com.ixravel.cart.views.CartFragment
import com.ixravel.checkout.CheckoutActivity
import com.ixravel.combo.ComboMealActivity
import com.ixravel.history.views.OrderFragment
import com.ixravel.history.views.OrdersFragment
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.payment.views.OrderDialogFragment
import com.ixravel.solosdk.api.models.objects.Customer
import core.AppManager
import json.GsonProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import settings.ReportManager
import java.time.Duration

/** The app's main path, from the launcher to a placed order, through its screens as they join each other. */
@RunWith(RobolectricTestRunner::class)
class OrderPathTest {
    @get:Rule
    val backend = TestBackend()

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The activity [from] started last, started as Android would. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        backend.await { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun anItemAndAComboGoFromTheHomeThroughTheCartToAPlacedOrder() {
        ReportManager.getInstance().setCustomer(GsonProvider.getGson().fromJson(
            backend.server.collection("customers")[0].toString(), Customer::class.java))
        val main = launch()

        // the home: popular now's cheeseburger added; the burger meal opened and built as a combo
        val home = screen(main) as NewMenuHomePageFragment
        backend.await { home.binding.bestSellersRecyclerView.adapter?.itemCount == 2 }
        rows(home.binding.bestSellersRecyclerView)[0].findViewById<View>(R.id.add).performClick()
        backend.await { AppManager.getInstance().getCartItems().size == 1 }
        rows(home.binding.bestSellersRecyclerView)[1].performClick()
        val combo = next(main, ComboMealActivity::class.java)
        backend.await { combo.menuItem != null }
        idle()
        repeat(3) {
            val page = (combo.pages[combo.binding!!.viewPager.currentItem].fragment as ComboItemFragment).binding!!
            page.list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            idle()
            combo.binding!!.nextButton.performClick()
            idle()
        }
        assertEquals(listOf("m2", "m1"), AppManager.getInstance().getCartItems().map { it.id })

        // the cart, from the home's bag bar (the brand's settings and ordering options in, as the start asked): the
        // server's total, the order's notes, PLACE ORDER
        backend.await { AppManager.getInstance().getBusinessSettings().attributes.paymentGateway != null
            && AppManager.getInstance().getOrderSettings().isCartNotesEnabled }
        home.binding.viewBagLayout.performClick()
        val cart = (screen(main) as CartFragment).binding.d as CartBinding
        backend.await { cart.totalLoadingView.visibility == View.GONE }
        cart.notesInput.setText("No onions")
        cart.placeOrderButton.performClick()
        val checkout = next(main, CheckoutActivity::class.java)
        checkout.findViewById<View>(R.id.checkoutCash).performClick()
        backend.await { checkout.supportFragmentManager.findFragmentByTag("order") != null }
        // frames (the confirmation's animation) wait for the clock instead of moving it
        ShadowChoreographer.setPaused(true)
        idle(50)
        val placed = checkout.supportFragmentManager.findFragmentByTag("order") as OrderDialogFragment
        assertEquals("ORDER PLACED", placed.requireView().findViewById<TextView>(R.id.properLabel).text.toString())

        // the order on the server, with both items; the cart emptied
        val order = backend.server.collection("orders").last().asJsonObject
        assertEquals(listOf("m2", "m1"), order["attributes"].asJsonObject["items"].asJsonArray.map { it.asJsonObject["id"].asString })
        assertEquals("No onions", order["attributes"].asJsonObject["notes"].asString)
        // numbered after the data set's orders (1039–1042)
        assertEquals("1043", order["attributes"].asJsonObject["number"].asString)
        idle(2300)
        assertEquals(0, AppManager.getInstance().getCartItems().size)
        // the frame held back meanwhile runs, and with it the main thread's waiting messages
        ShadowChoreographer.setPaused(false)
        idle()

        // the customer's orders: the new one is the last, and its screen opens it
        val again = launch()
        backend.await { again.presenter.order?.id == order["id"].asString }
        // this start's home shows the brand's sliders, whose ids the first start's settings kept
        val sliders = (screen(again) as NewMenuHomePageFragment).binding
        backend.await { sliders.slidersViewPager.adapter?.itemCount == 2 && sliders.bannersViewPager.adapter?.itemCount == 1 }
        // its history lists the new order first, and a tap opens the order's screen
        sliders.historyLayout.performClick()
        val history = ((screen(again) as OrdersFragment).requireView() as ViewGroup).getChildAt(1) as RecyclerView
        backend.await { history.adapter!!.itemCount == 4 }
        val newest = rows(history)[0] as TextView
        assertEquals("#1043  pending", newest.text.toString())
        newest.performClick()
        val shown = screen(again) as OrderFragment
        backend.await { shown.binding.orderNumberText.text.toString() == "1043" }
    }
}
