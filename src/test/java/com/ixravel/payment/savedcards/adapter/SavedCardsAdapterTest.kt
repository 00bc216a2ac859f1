/*
 * Robolectric test of the saved-cards sheet inside the payment screen, with a server customer set
 * in ReportManager: tapping a card selects it, edit mode shows delete buttons, and deleting a card
 * removes it on the server and in the sheet. The local rows() measures and lays out the list
 * before every read, so the holders match the adapter's current state.
 */
package com.ixravel.payment.savedcards.adapter

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.payment.views.PaymentActivity
import com.ixravel.solosdk.api.models.objects.Customer
import json.GsonProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.ReportManager

@RunWith(RobolectricTestRunner::class)
class SavedCardsAdapterTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theCustomersCardsTapSelectsOneAndInEditModeDeleteRemovesItOnTheServer() {
        ReportManager.getInstance().setCustomer(GsonProvider.getGson().fromJson(
            backend.server.collection("customers")[0].toString(), Customer::class.java))
        // the payment screen as checkout opens it for an order placed unpaid
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            PaymentActivity::class.java).putExtra("order", """{"id":"9","type":"orders","attributes":{"token":"t9"}}""")).setup().get()
        val sheet = payment.savedCardsFragment!!
        // The two cards arrive from the server asynchronously.
        backend.await { sheet.adapter.cards.size == 2 }
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.savedCardsList)
        fun rows(): List<`SavedCardsAdapter$ViewHolderData`> {
            list.measure(0, 0)
            // A 2000-pixel tall box keeps each row laid out, so no holder lookup returns null.
            list.layout(0, 0, 720, 2000)
            return (0 until sheet.adapter.itemCount).map { list.findViewHolderForAdapterPosition(it) as `SavedCardsAdapter$ViewHolderData` }
        }

        rows()[1].main.performClick()
        assertEquals("card2", sheet.selectedCard!!.id)
        assertEquals(listOf(View.GONE, View.VISIBLE), rows().map { it.ivSelected.visibility })
        // OR-ing 0xFF000000 sets full alpha on the primary color, so it compares equal to the
        // opaque tint the button reports.
        assertEquals(core.AppConfig.getPrimaryColor(payment) or 0xFF000000.toInt(), sheet.confirmButton.backgroundTintList!!.defaultColor)

        // The done button switches the sheet into edit mode.
        sheet.doneButton.performClick()
        assertTrue(sheet.editMode)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), rows().map { it.btnDelete.visibility })
        // the selected card deleted: no card is selected any more, so OK pays with none
        rows()[1].btnDelete.performClick()
        backend.await { sheet.adapter.cards.size == 1 }
        assertEquals(listOf("card1"), backend.server.collection("customer-cards").map { it.asJsonObject["id"].asString })
        assertEquals("card1", (sheet.adapter.cards[0] as com.ixravel.solosdk.api.models.objects.CustomerCard).id)
        assertEquals(null, sheet.selectedCard)
        assertEquals(null, sheet.adapter.selectedCardId)
    }
}
