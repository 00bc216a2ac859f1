/*
 * Checks point redemption on the loyalty screen against the test backend. The label must first
 * show the server's 1200 points. Redeeming 200 must lower both the label and the stored balance to
 * 1000 and close the sheet. Redeeming 5000 must leave both at 1000 and show a "Not enough points"
 * dialog.
 */
package com.ixravel.loyalty

import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ixravel.TestBackend
import com.ixravel.signIn
import loyaltyui.RedeemPointsSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoyaltyActivityTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Reads the points from the first loyalty record the backend's server holds, so the checks see
     * what was stored and not only what the label shows.
     */
    private fun balance() = backend.server.collection("loyalty")[0].asJsonObject["attributes"].asJsonObject["points"].asInt

    @Test
    fun redeemingTakesThePointsOffTheBalanceAndMoreThanItHoldsIsRefused() {
        signIn()
        val loyalty = Robolectric.buildActivity(LoyaltyActivity::class.java).setup().get()
        val screen = loyalty.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        val points = screen.getChildAt(0) as TextView
        backend.await { points.text.toString() == "Points: 1200" }

        /** Opens the sheet with the screen's button and redeems [typed] points. */
        fun redeem(typed: String): RedeemPointsSheet {
            screen.getChildAt(1).performClick()
            val sheet = loyalty.openDialog as RedeemPointsSheet
            // The sheet is a fragment shown through a transaction, and requireView would throw
            // before that transaction runs.
            loyalty.supportFragmentManager.executePendingTransactions()
            val form = sheet.requireView() as LinearLayout
            (form.getChildAt(0) as EditText).setText(typed)
            (form.getChildAt(1) as Button).performClick()
            return sheet
        }

        val sheet = redeem("200")
        backend.await { points.text.toString() == "Points: 1000" }
        assertEquals(1000, balance())
        assertFalse(sheet.isAdded)

        redeem("5000")
        backend.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Not enough points" }
        assertEquals(1000, balance())
        assertEquals("Points: 1000", points.text.toString())
    }
}
