/*
 * Checks how the home screen follows up the customer's last order. A finished, unrated order opens
 * the rating sheet, and its stars are posted as one order rating. A guest gets no follow-up and no
 * orders badge. An order already marked as rated opens no dialog.
 */
package app.cart.tasks

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import com.ixravel.TestBackend
import com.ixravel.main.MainActivity
import com.ixravel.signIn
import core.AppManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ApiResponseCallbackTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * The app's shared preferences; the tests seed and read the rating flags here.
     */
    private val preferences = AppManager.getInstance().preferences

    /** MainActivity as the home screen (of customer c1, unless a [guest]'s): it asks for the last order, and ApiResponseCallback follows it up. */
    private fun openHome(guest: Boolean = false): MainActivity {
        if (!guest) signIn()
        return Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("home", true)).setup().get()
    }

    @Test
    fun aFinishedLastOrderNotYetRatedEndsInTheRatingSheetWhoseStarsGoToTheServer() {
        val main = openHome()
        // The order request and the sheet's creation are asynchronous, so the test waits until the
        // sheet's view exists.
        backend.await { main.supportFragmentManager.findFragmentByTag("RatingsBottomSheetDialogFragment")?.view != null }
        assertEquals("1042", main.presenter.order!!.id)
        // The sheet's root is a flat ViewGroup, so the titles, rating bars and button are its
        // direct children, in order.
        val sheet = main.supportFragmentManager.findFragmentByTag("RatingsBottomSheetDialogFragment")!!.requireView() as ViewGroup
        val rows = (0 until sheet.childCount).map(sheet::getChildAt)
        // Buttons are TextViews too, so they are filtered out, leaving the title and the three
        // labels.
        assertEquals(listOf("Rate your order", "Food", "Delivery", "Packaging"),
            rows.filter { it is TextView && it !is Button }.map { (it as TextView).text.toString() })
        // The bars get 5, 4 and 3 stars in order, so the posted values show that each bar keeps
        // its position.
        rows.filterIsInstance<RatingBar>().forEachIndexed { i, bar -> bar.rating = 5f - i }
        rows.filterIsInstance<Button>().single().performClick()
        // The backend records each posted rating; one entry means a single submission.
        backend.await { backend.server.collection("order-ratings").size() == 1 }
        val stars = backend.server.collection("order-ratings")[0].asJsonObject["attributes"].asJsonObject["stars"].asJsonObject
        assertEquals(listOf(5, 4, 3), stars.entrySet().map { it.value.asInt })
        assertEquals(setOf("1042"), AppManager.getInstance().getRatedOrderIds())
        // asked once: the next last order is not followed up
        assertEquals(false, preferences.getBoolean("OrderRatings", true))
        // the orders badge counts all the customer's orders
        backend.await { main.binding.ordersCount.visibility == View.VISIBLE }
        assertEquals("3", main.binding.ordersCount.text.toString())
    }

    @Test
    fun aGuestHasNoOrdersToFollowUp() {
        val main = openHome(guest = true)
        // The guest path has no state to wait for, so the main looper is run 20 times, about 0.5 s
        // in all (20 x 25 ms), to let any late callback land.
        repeat(20) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNull(main.presenter.order)
        assertEquals(View.GONE, main.binding.ordersCount.visibility)
    }

    @Test
    fun noPromptWhenTheCustomerRatedTheOrder() {
        // Marks order 1042 as already rated before the home screen opens.
        preferences.edit().putString("ratings_order_ids", """["1042"]""").commit()
        openHome()
        // The flag turning false shows that the follow-up ran; idling afterwards lets any dialog
        // appear before the check that none did.
        backend.await { !preferences.getBoolean("OrderRatings", true) }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
