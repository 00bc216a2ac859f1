package app.cart.tasks

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixravel.TestBackend
import com.ixravel.main.MainActivity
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

    private val preferences = AppManager.getInstance().preferences

    /** MainActivity as the home screen: it asks for the last order, and ApiResponseCallback follows it up. */
    private fun openHome(): MainActivity = Robolectric.buildActivity(MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("home", true)).setup().get()

    @Test
    fun aFinishedLastOrderNotYetRatedEndsInTheRatingPrompt() {
        val main = openHome()
        backend.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("1042", main.presenter.order!!.id)
        val prompt = ShadowDialog.getLatestDialog()
        assertEquals("Food\nDelivery\nPackaging", prompt.findViewById<TextView>(android.R.id.message).text.toString())
        // asked once: the next last order is not followed up
        assertEquals(false, preferences.getBoolean("OrderRatings", true))
        // the orders badge counts all the customer's orders
        backend.await { main.binding.ordersCount.visibility == View.VISIBLE }
        assertEquals("3", main.binding.ordersCount.text.toString())
    }

    @Test
    fun noPromptWhenTheCustomerRatedTheOrder() {
        preferences.edit().putString("ratings_order_ids", """["1042"]""").commit()
        openHome()
        backend.await { !preferences.getBoolean("OrderRatings", true) }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
