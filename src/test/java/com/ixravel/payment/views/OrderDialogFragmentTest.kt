/*
 * Robolectric test of the order confirmation dialog with frames paused and the main looper's clock
 * moved by hand. It checks that the label reads ORDER PLACED when the dialog is reached by
 * navigation and ORDER SCHEDULED when scheduled is set, and that in both cases the dialog goes
 * away on its own after a delay.
 */
package com.ixravel.payment.views

import android.os.Looper
import com.ixravel.R
import com.ixravel.main.MainActivity
import core.AppManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OrderDialogFragmentTest {
    /** Frames (the animation) wait for the clock instead of moving it. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /**
     * Runs the main-looper tasks that come due within the next ms milliseconds.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun saysPlacedOrScheduledAndClosesAfterTheDelay() {
        // The stored translation for order_scheduled shows upper-cased in the label, "Order
        // scheduled" becoming ORDER SCHEDULED.
        AppManager.getInstance().preferences.edit()
            .putString("Translations", """{"order_scheduled":"Order scheduled"}""").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        main.navController.navigate(R.id.orderDialogFragment)
        idleFor(50)
        val placed = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<OrderDialogFragment>().single()
        assertEquals("ORDER PLACED", placed.properLabel.text.toString())
        idleFor(2150)
        // 50 + 2150 = 2200 ms after navigating, the dialog is still current; by 2300 ms the
        // controller is back home.
        assertEquals(R.id.orderDialogFragment, main.navController.currentDestination!!.id)
        idleFor(100)
        assertEquals(R.id.homeFragment, main.navController.currentDestination!!.id)

        val scheduled = OrderDialogFragment().apply { this.scheduled = true }
        scheduled.show(main.supportFragmentManager, "order")
        idleFor(50)
        assertEquals("ORDER SCHEDULED", scheduled.properLabel.text.toString())
        idleFor(2250)
        // 50 + 2250 = 2300 ms after show, the fragment under the tag order is gone.
        assertNull(main.supportFragmentManager.findFragmentByTag("order"))
    }
}
