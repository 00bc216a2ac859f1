/*
 * Robolectric tests of the subscriptions home screen: its list stays covered by a blocker and
 * shimmer until a delayed loader fills it, and its filter button opens a dialog that slides out
 * when closed. open() navigates there and returns the host's single child fragment, and the main
 * looper's clock is moved by hand so delayed work runs on demand.
 */
package com.ixravel.subscription.subhome.views

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixravel.R
import com.ixravel.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SubscriptionHomeFragmentTest {
    /**
     * Runs the main-looper tasks that come due within the next ms milliseconds.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun open(): SubscriptionHomeFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navController.navigate(R.id.subscriptionHomeFragment)
        idleFor(50)
        return main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single()
            as SubscriptionHomeFragment
    }

    @Test
    fun listShowsItsThreeRowsAfterTheLoaderRuns() {
        // Frames (the shimmer's endless animation) wait for the clock instead of moving it.
        ShadowChoreographer.setPaused(true)
        val fragment = open()
        assertEquals("FILTER OPTIONS", fragment.title.text.toString())
        // Before the loader runs, the blocker and shimmer cover a list with no rows.
        assertEquals(View.VISIBLE, fragment.blocker.visibility)
        assertEquals(View.VISIBLE, fragment.shimmerFrameLayout.visibility)
        assertEquals(0, fragment.listSubs.childCount)

        idleFor(2000)
        idleFor(100)
        // The rows appear once 2000 + 100 = 2100 ms have passed.
        assertEquals(View.GONE, fragment.blocker.visibility)
        assertEquals(View.GONE, fragment.shimmerFrameLayout.visibility)
        val rows = (0 until fragment.listSubs.childCount).map { (fragment.listSubs.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("1", "2", "3"), rows)

        // left before the loader ran: it does not run on the views that went
        val left = open()
        (left.requireActivity() as MainActivity).navController.popBackStack()
        idleFor(2100)
        // 2100 ms after leaving covers the loader's delay, yet the list never gets an adapter.
        assertNull(left.listSubs.adapter)
    }

    @Test
    fun filterOpensTheFilterDialogAndClosingSlidesItOut() {
        val fragment = open()
        fragment.requireView().findViewById<View>(R.id.filter).performClick()
        // idleFor(0) runs only the tasks already due, here the transaction that shows the dialog.
        idleFor(0)
        val filter = fragment.childFragmentManager.findFragmentByTag("FilterOptionsDialogFragment")
            as FilterOptionsDialogFragment
        val dialog = filter.requireDialog()
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, filter.listLayout.visibility)
        assertEquals(View.VISIBLE, filter.polygon.visibility)

        dialog.onBackPressed()
        idleFor(0)
        assertFalse(dialog.isShowing)
        assertEquals(View.INVISIBLE, filter.polygon.visibility)
        assertEquals(View.INVISIBLE, filter.listLayout.visibility)
        // After back, the list has slid upward (negative translationY) and both views are hidden
        // before the fragment is removed.
        assertTrue(filter.listLayout.translationY < 0)
        assertNull(fragment.childFragmentManager.findFragmentByTag("FilterOptionsDialogFragment"))
    }
}
