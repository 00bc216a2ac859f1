/*
 * Drives ClickDispatcher on a fully set-up PaymentActivity under Robolectric, with a TestBackend
 * rule serving requests. Kind 8 with a URL either starts a chooser wrapping a PDF viewer intent or
 * opens BrowserActivity, depending on the URL. Kind 7 with a PromoCodeHandler reads the EditText:
 * an empty field leaves both of the activity's dialogs open. A typed code dismisses them and pays
 * again, which ends in a failure alert.
 */
package app.listeners

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import app.promo.PaymentHolder
import app.promo.PromoCodeHandler
import com.ixravel.browser.BrowserActivity
import com.ixravel.TestBackend
import com.ixravel.payment.views.PaymentActivity
import com.ixravel.solosdk.api.models.objects.OrderDetails
import core.AppManager
import json.GsonProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The payment screen's VAT link and promo-code apply (ClickDispatcher kinds 8 and 7). */
@RunWith(RobolectricTestRunner::class)
class PaymentClicksTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Because the property is lazy, the activity is first built inside the test body, after the
     * rule has been applied.
     */
    private val payment by lazy { Robolectric.buildActivity(PaymentActivity::class.java).setup().get() }

    @Test
    fun vatLinkOpensAPdfInAViewerAndAPageInTheBrowser() {
        // The path ends in .pdf before its query string, so this call goes to a chooser. The next
        // URL has no .pdf and opens the in-app browser with the same title.
        ClickDispatcher(8, payment, "https://brand.example/vat.pdf?v=2").onClick(View(payment))
        val chooser = shadowOf(payment).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("VAT NO.", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val viewer = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf" to "https://brand.example/vat.pdf?v=2", viewer.type to viewer.dataString)

        ClickDispatcher(8, payment, "https://brand.example/vat").onClick(View(payment))
        val page = shadowOf(payment).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, page.component!!.className)
        assertEquals("VAT NO." to "https://brand.example/vat", page.getStringExtra("title") to page.getStringExtra("url"))
    }

    @Test
    fun applyingAPromoCodePaysAgainWithIt() {
        // Showing a fragment only queues a transaction. Idling the main looper commits it, so
        // isAdded is true before the click.
        fun dialog() = DialogFragment().also {
            it.show(payment.supportFragmentManager, null)
            shadowOf(Looper.getMainLooper()).idle()
        }
        payment.firstDialog = dialog()
        payment.secondDialog = dialog()
        val order = GsonProvider.getGson().fromJson("""{"attributes": {"token": "t1"}}""", OrderDetails::class.java)
        val handler = PromoCodeHandler(PaymentHolder(payment, order, false))
        val code = EditText(payment)
        // The field is still empty here, so the click must leave both dialogs in place.
        ClickDispatcher(7, handler, code).onClick(View(payment))
        assertTrue(payment.firstDialog!!.isAdded && payment.secondDialog!!.isAdded)

        // the brand's gateway: the server's payment option, then the payment stand-in, which declines it
        AppManager.getInstance().setBusinessSettings("""{"payment-gateway": "checkout"}""")
        backend.settle()
        // This count is a baseline: the later wait matches only a dialog shown after the code is
        // applied.
        val shown = ShadowDialog.getShownDialogs().size
        code.setText("SAVE10")
        ClickDispatcher(7, handler, code).onClick(View(payment))
        // Idling runs the dismissals queued by the click before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(payment.firstDialog!!.isAdded || payment.secondDialog!!.isAdded)
        // The declined payment comes back asynchronously, so the test polls until a new
        // AlertDialog is the latest one shown.
        backend.await { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getShownDialogs().size > shown }
        assertEquals("Sorry, the payment failed",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }
}
