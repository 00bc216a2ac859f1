/*
 * Tests the order detail screen by launching the app, navigating its nav graph to the order
 * fragment with an order_id, and waiting until the order number shows. The test server's orders
 * collection holds the orders; status reads them back, and one test edits them in place so the
 * server refuses a cancel. The tests cover the cancel dialog and its analytics refund event,
 * reorder into the cart, the curbside arrival button, dialling the driver, loyalty points and QR
 * code, copying the number, the countdown timer's colours and overtime, and the argument class's
 * errors.
 */
package com.ixravel.history.views

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.orders.ui.CancelOrderDialog
import app.orders.ui.CountdownTicker
import app.orders.ui.OrderFragmentArgs
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.launch
import com.ixravel.loyalty.LoyaltyActivity
import com.ixravel.loyalty.LoyaltyQrActivity
import com.ixravel.main.MainActivity
import com.ixravel.signIn
import com.ixravel.solosdk.api.models.objects.MenuItem
import core.AppManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class OrderFragmentTest {
    @get:Rule
    val backend = TestBackend()

    /** Starts the app and opens the order screen in its graph (as the home's order does); waits for the order. */
    private fun open(id: String): OrderFragment {
        val main = launch()
        // Navigates by destination id with a bundle, then runs pending transactions so the new
        // fragment is the nav host's primary fragment before it is read.
        main.navController.navigate(R.id.orderFragment, Bundle().apply { putString("order_id", id) })
        val screens = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        screens.executePendingTransactions()
        val fragment = screens.primaryNavigationFragment as OrderFragment
        // A non-empty order number means the order has loaded.
        backend.await { fragment.binding.orderNumberText.text.isNotEmpty() }
        return fragment
    }

    /**
     * Reads an order's order-status straight from the server's data; first throws if no order has
     * that id.
     */
    private fun status(id: String) = backend.server.collection("orders")
        .first { it.asJsonObject["id"].asString == id }.asJsonObject["attributes"].asJsonObject["order-status"].asString

    /** Taps cancel and returns the dialog's button [id] once the dialog is up. */
    private fun dialogButton(fragment: OrderFragment, id: Int): View {
        // The dialog is a child fragment, so pending transactions are run to create its view
        // before searching it.
        fragment.binding.cancelButton.performClick()
        fragment.childFragmentManager.executePendingTransactions()
        return (fragment.cancelDialog as CancelOrderDialog).requireView().findViewById(id)
    }

    @Test
    fun cancelAsksThenTheServerCancelsAndTheScreenShowsIt() {
        val fragment = open("1041")
        assertEquals(View.VISIBLE, fragment.binding.cancelButton.visibility)

        // Back closes the dialog without a request, so the order stays pending on the server.
        dialogButton(fragment, R.id.cancelOrderBack).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(fragment.cancelDialog!!.isAdded)
        assertEquals("pending", status("1041"))

        val yes = dialogButton(fragment, R.id.cancelOrderYes) as TextView
        assertEquals("Yes, cancel", yes.text.toString())
        yes.performClick()
        // After yes, the screen shows the server's new status, hides the cancel button and clears
        // the countdown.
        backend.await { fragment.binding.statusText.text.toString() == "cancelled-by-customer" }
        assertEquals("cancelled-by-customer", status("1041"))
        assertEquals(View.GONE, fragment.binding.cancelButton.visibility)
        assertEquals("", fragment.binding.countdownText.text.toString())
        // The last analytics event logged is a refund carrying the order's value and its two
        // items.
        val (event, params) = FirebaseAnalytics.getInstance(fragment.requireContext()).events.last()
        assertEquals("refund", event)
        assertEquals(9.5, params!!.getDouble("value"), 0.0)
        assertEquals(2, params.getParcelableArrayList<Bundle>("items")!!.size)
    }

    @Test
    fun aCancelledOrderCannotBeCancelledAgain() {
        val fragment = open("1042")
        // A finished order has no visible cancel button, yet a click still opens the dialog; the
        // server refuses, a toast says so, and the status stays finished.
        assertEquals(View.GONE, fragment.binding.cancelButton.visibility)
        dialogButton(fragment, R.id.cancelOrderYes).performClick()
        backend.await { ShadowToast.getTextOfLatestToast() == "This order can no longer be cancelled" }
        assertEquals("finished", status("1042"))
    }

    @Test
    fun aRefusedCancelShowsTheOrderAsTheServerHasIt() {
        val fragment = open("1041")
        // The server's copy moves to preparing after the screen has loaded, so the screen still
        // offers cancel; after the refusal it shows the server's status.
        backend.server.collection("orders").first { it.asJsonObject["id"].asString == "1041" }
            .asJsonObject["attributes"].asJsonObject.addProperty("order-status", "preparing")
        dialogButton(fragment, R.id.cancelOrderYes).performClick()
        backend.await { fragment.binding.statusText.text.toString() == "preparing" }
        assertEquals(View.GONE, fragment.binding.cancelButton.visibility)
    }

    @Test
    fun reorderAddsTheOrdersItemsToTheCart() {
        // Starts with item 11 in the cart; reorder appends the order's items 11 and 12 instead of
        // replacing the cart.
        AppManager.getInstance().setCartItems(listOf(Gson().fromJson("""{"id": "11"}""", MenuItem::class.java)))
        val fragment = open("1041")
        fragment.binding.reorderButton.performClick()
        assertEquals(listOf("11", "11", "12"), AppManager.getInstance().getCartItems().map { it.id })
        assertEquals("Added to your cart", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCurbsideCustomerTellsTheBranchTheyHaveArrived() {
        // Order 1042 has no arrived button; 1041 does, and tapping it sets the server status to
        // customer-arrived and hides the button.
        assertEquals(View.GONE, open("1042").binding.arrivedButton.visibility)
        val fragment = open("1041")
        assertEquals("I HAVE ARRIVED", fragment.binding.arrivedButton.text.toString())
        fragment.binding.arrivedButton.performClick()
        backend.await { fragment.binding.statusText.text.toString() == "customer-arrived" }
        assertEquals("customer-arrived", status("1041"))
        assertEquals(View.GONE, fragment.binding.arrivedButton.visibility)
    }

    @Test
    fun theDriversNumberInTheToolbarDialsIt() {
        val fragment = open("1041")
        val main = fragment.requireActivity() as MainActivity
        // The toolbar tap starts a dial Intent for the driver's number rather than placing a call.
        main.binding.toolbar.toolbarLayout.performClick()
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+96550000001", dial.data.toString())
    }

    @Test
    fun theLoyaltyButtonOpensTheCustomersPointsAndCodeFromTheServer() {
        // The loyalty screen needs a signed-in customer.
        signIn()
        val fragment = open("1041")
        fragment.binding.loyaltyButton.performClick()
        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        val loyalty = Robolectric.buildActivity(LoyaltyActivity::class.java, intent).setup().get()
        // The loyalty layout's children by position: 0 is the points text and 2 opens the QR
        // dialog.
        val screen = loyalty.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val points = screen.getChildAt(0) as TextView
        backend.await { points.text.toString() == "Points: 1200" }

        // its code: the QR dialog, whose code tapped opens the QR screen counting down the code's validity
        screen.getChildAt(2).performClick()
        loyalty.supportFragmentManager.executePendingTransactions()
        val image = loyalty.loyaltyDialog.binding!!.imageView
        // The dialog's QR image loads asynchronously; tapping it starts the QR activity.
        backend.await { image.drawable != null }
        image.performClick()
        val qr = Robolectric.buildActivity(LoyaltyQrActivity::class.java, shadowOf(loyalty).nextStartedActivity).setup().get()
        backend.await { qr.binding.qrImage.drawable != null }
        assertEquals("LOY-C1-4821", qr.binding.codeText.text.toString())
        // The QR screen's timer starts at two minutes.
        assertEquals("02:00", qr.binding.timerText.text.toString())
    }

    @Test
    fun tappingTheNumberCopiesIt() {
        val fragment = open("1042")
        // Tapping the number puts it on the system clipboard as plain text.
        fragment.binding.orderNumberText.performClick()
        val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("1042", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun countdownTicksWarnsAtThreeMinutesThenCountsOvertime() {
        val fragment = open("1042")
        val binding = fragment.binding
        val context = fragment.requireContext()
        fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

        // Robolectric leaves the window's visibility GONE, and a Chronometer only ticks in a visible window.
        fragment.requireActivity().window.decorView.dispatchWindowVisibilityChanged(View.VISIBLE)
        // A ticker with 181 seconds left shows 03:01 at once and switches to the warning colour at
        // 03:00. Once the time runs out it uses the late colour and counts overtime with a
        // trailing minus.
        CountdownTicker(fragment, 181_000, 0).start()
        idle(0)
        assertEquals("03:01", binding.countdownText.text.toString())
        assertFalse(binding.timerText.currentTextColor == ContextCompat.getColor(context, R.color.order_timer_warning))
        idle(1_000)
        assertEquals("03:00", binding.countdownText.text.toString())
        assertEquals(ContextCompat.getColor(context, R.color.order_timer_warning), binding.timerText.currentTextColor)
        // After 180 more seconds the remaining time is zero and the late colour is in use.
        idle(180_000)
        assertEquals(ContextCompat.getColor(context, R.color.order_timer_late), binding.timerText.currentTextColor)
        idle(1_000)
        assertEquals("00:01-", binding.timerText.text.toString())
    }

    @Test
    fun aLateOrdersOvertimeCountsFromItsReadyTime() {
        val timer = open("1041").binding.timer
        // Order 1041's ready time has passed, so the timer base lies that far back; the check
        // allows one minute of slack.
        val late = System.currentTimeMillis() - Instant.parse("2024-03-01T14:05:00Z").toEpochMilli()
        assertEquals(late.toDouble(), (SystemClock.elapsedRealtime() - timer.base).toDouble(), 60_000.0)
    }

    @Test
    fun argumentsWithoutAnOrderIdThrow() {
        // fromBundle rejects both a missing order_id and an explicit null one, each with its own
        // message.
        val missing = assertThrows(IllegalArgumentException::class.java) { OrderFragmentArgs.fromBundle(Bundle()) }
        assertEquals("Required argument \"order_id\" is missing and does not have an android:defaultValue", missing.message)
        val nulled = assertThrows(IllegalArgumentException::class.java) {
            OrderFragmentArgs.fromBundle(Bundle().apply { putString("order_id", null) })
        }
        assertEquals("Argument \"order_id\" is marked as non-null but was passed a null value.", nulled.message)
    }
}
