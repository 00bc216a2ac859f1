/*
 * Follows a cart through CheckoutActivity and payment under Robolectric, against TestBackend's
 * server collections. The checkout helper seeds two cheeseburgers and notes, places the order from
 * the cart, checks the synced cart and the intent's flags, and builds CheckoutActivity from that
 * intent. Paying at the store is followed to the order on the server, the confirmation dialog and
 * the emptied cart. Card payment is followed through PaymentActivity to the alerts that end it.
 * Main-looper time and Choreographer frames are advanced by hand, so timed steps are observed in
 * order.
 */
package com.ixravel.checkout

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.report.CartBinding
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.cart.views.CartFragment
import com.ixravel.main.MainActivity
import com.ixravel.payment.views.OrderDialogFragment
import com.ixravel.payment.views.PaymentActivity
import com.ixravel.solosdk.api.models.objects.Customer
import com.ixravel.solosdk.api.models.objects.MenuItem
import core.AppManager
import json.GsonProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CheckoutActivityTest {
    @get:Rule
    val backend = TestBackend()

    private val app get() = AppManager.getInstance()

    /** Two cheeseburgers and notes in the cart; the cart's PLACE ORDER; checkout as the cart opens it. */
    private fun checkout(): CheckoutActivity {
        // Business settings come from the backend's first settings record. The card test later
        // swaps them to check another gateway.
        app.setBusinessSettings(backend.server.collection("settings")[0].asJsonObject["attributes"].toString())
        val burger = MenuItem.parse(JSONObject(backend.server.collection("menu-items")
            .first { it.asJsonObject["id"].asString == "m2" }.toString())).also { it.attributes.quantity = 2 }
        app.setCartItems(listOf(burger))
        app.setCartNotes("Ring the bell")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navController.navigate(R.id.cartFragment)
        val screens = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        screens.executePendingTransactions()
        val cart = (screens.primaryNavigationFragment as CartFragment).binding.d as CartBinding
        backend.await { cart.totalLoadingView.visibility == View.GONE }
        // Two cheeseburgers at 15.00 each total 30.00.
        assertEquals("30.00", cart.totalText.text.toString())
        cart.placeOrderButton.performClick()
        backend.await { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CheckoutActivity::class.java.name, intent.component!!.className)
        // getBooleanExtra falls back to false, so a missing fromCart or isSync extra fails this
        // check.
        assertEquals(listOf(true, true), listOf(intent.getBooleanExtra("fromCart", false), intent.getBooleanExtra("isSync", false)))
        // the cart went to the server on the way
        val sent = backend.server.collection("carts").last().asJsonObject["attributes"].asJsonObject["items"].asJsonArray[0].asJsonObject
        assertEquals("m2" to 2, sent["id"].asString to sent["quantity"].asInt)
        return Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
    }

    private fun lastOrder() = backend.server.collection("orders").last().asJsonObject

    /**
     * Advances the main looper's clock by ms and runs whatever falls due in that time.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun payingAtTheStorePlacesTheOrderWithItsNotesConfirmsItAndEmptiesTheCart() {
        // The backend's customer is set in ReportManager, so the order is linked to customer c1.
        settings.ReportManager.getInstance().setCustomer(GsonProvider.getGson().fromJson(
            backend.server.collection("customers")[0].toString(), Customer::class.java))
        val checkout = checkout()
        assertEquals("2 × Cheeseburger", checkout.findViewById<TextView>(R.id.checkoutItems).text.toString())
        checkout.findViewById<View>(R.id.checkoutCash).performClick()
        // Paying at the store places the order, then adds the dialog fragment tagged order.
        backend.await { checkout.supportFragmentManager.findFragmentByTag("order") != null }
        // frames (the confirmation's animation) wait for the clock instead of moving it
        ShadowChoreographer.setPaused(true)

        val order = lastOrder()
        val attributes = order["attributes"].asJsonObject
        // The order goes out pending, paid in cash, with the cart notes and the 30.0 total.
        assertEquals(listOf("pending", "Ring the bell", "cash", 30.0), listOf(attributes["order-status"].asString,
            attributes["notes"].asString, attributes["payment-method"].asString, attributes["total"].asDouble))
        assertEquals("m2" to 2, attributes["items"].asJsonArray[0].asJsonObject.let { it["id"].asString to it["attributes"].asJsonObject["quantity"].asInt })
        assertEquals("c1", order["relationships"].asJsonObject["customer"].asJsonObject["data"].asJsonObject["id"].asString)

        // After 50 ms the dialog shows ORDER PLACED while the cart still holds its item.
        idleFor(50)
        val dialog = checkout.supportFragmentManager.findFragmentByTag("order") as OrderDialogFragment
        assertEquals("ORDER PLACED", dialog.requireView().findViewById<TextView>(R.id.properLabel).text.toString())
        assertEquals(1, app.getCartItems().size)
        // After a further 2300 ms the cart and notes are cleared and checkout is finishing.
        idleFor(2300)
        assertEquals(0, app.getCartItems().size)
        assertEquals("", app.getCartNotes())
        assertTrue(checkout.isFinishing)
        // Frames resume, and the looper runs the remaining work before the home is built.
        ShadowChoreographer.setPaused(false)
        idleFor(100)

        // the home follows the new order up as the last one
        val home = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("home", true)).setup().get()
        // A MainActivity opened with the home extra must end up with the new order as its
        // presenter's order.
        backend.await { home.presenter.order?.id == order["id"].asString }
    }

    @Test
    fun aCardPaymentPlacesTheOrderUnpaidAsksTheServerForThePaymentOptionAndTheGatewaysDeclineLeadsBack() {
        com.ixravel.signIn()
        val checkout = checkout()
        /** PAY BY CARD, then OK on the saved-cards sheet: the alert the payment ends with, shown on [PaymentActivity]. */
        fun payByCard(): Pair<PaymentActivity, AlertDialog> {
            checkout.findViewById<View>(R.id.checkoutCard).performClick()
            backend.await { shadowOf(checkout).peekNextStartedActivity() != null }
            val intent = shadowOf(checkout).nextStartedActivity
            assertEquals(PaymentActivity::class.java.name, intent.component!!.className)
            // Paying by card places the order as pending-payment and passes its token to
            // PaymentActivity in the order extra's JSON.
            val attributes = lastOrder()["attributes"].asJsonObject
            assertEquals("pending-payment", attributes["order-status"].asString)
            assertEquals(attributes["token"].asString, JSONObject(intent.getStringExtra("order")!!).getJSONObject("attributes").getString("token"))
            val payment = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
            payment.savedCardsFragment!!.confirmButton.performClick()
            backend.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            return payment to ShadowDialog.getLatestDialog() as AlertDialog
        }
        fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()
        // Clicks the positive button, then idles for 0 ms so the work the click posts runs.
        fun AlertDialog.ok() = getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idleFor(0) }

        // a gateway the server has no payment option for: its error; OK leads back to checkout
        app.setBusinessSettings("""{"payment-gateway": "nope"}""")
        val (refused, error) = payByCard()
        assertEquals("No payment-settings with id nope", error.message())
        error.ok()
        assertTrue(refused.isFinishing)

        // the brand's gateway: the server's option goes to the gateway, which declines
        app.setBusinessSettings(backend.server.collection("settings")[0].asJsonObject["attributes"].toString())
        val (payment, alert) = payByCard()
        assertEquals("Sorry, the payment failed", alert.message())
        // nothing was paid: the order waits and the cart stays; OK leads back to checkout
        assertEquals("pending-payment", lastOrder()["attributes"].asJsonObject["order-status"].asString)
        assertEquals(1, app.getCartItems().size)
        alert.ok()
        // OK finishes only PaymentActivity, and checkout stays open.
        assertTrue(payment.isFinishing && !checkout.isFinishing)
    }
}
