/*
 * Exercises ClickDispatcher, ActionClickListener and ClickHandler against real screens under
 * Robolectric, with a TestBackend rule answering network calls. Each listener is built with a
 * target and a number that picks its action, and the same number means different actions in
 * different listener classes. Each test builds the target, calls onClick with a null view or
 * clicks a real view, and idles the main looper so that posted work runs. It then checks the
 * screen, the dialog, the started intent or the shared AppManager state.
 */
package app.ui.listeners

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.combo.menu.BottomSheetFragment
import app.loyalty.LoyaltyDialogFragment
import cartoptions.SelectionSheet
import com.ixravel.TestBackend
import com.ixravel.auth.views.ForgotPasswordActivity
import com.ixravel.browser.BrowserActivity
import com.ixravel.browser.CmsPageActivity
import com.ixravel.browser.PDFViewActivity
import com.ixravel.cart.adapters.SelectionAdapter
import com.ixravel.checkout.CheckoutActivity
import com.ixravel.concepts.views.ConceptViewHolder
import com.ixravel.digitalcoupons.views.DigitalCouponFragment
import com.ixravel.loyalty.LearnPointsDialog
import com.ixravel.loyalty.LoyaltyActivity
import com.ixravel.main.MainActivity
import com.ixravel.menu.views.MenuFragment
import com.ixravel.mukafaa_otp.MukafaaOTPActivity
import com.ixravel.newmenu.viewholder.MenuCouponViewHolder
import com.ixravel.order.views.OrderCompleteActivity
import com.ixravel.order.views.OrderTypeActivity
import com.ixravel.payment.views.PaymentActivity
import com.ixravel.payment.views.PaymentDialogFragment
import com.ixravel.signIn
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.Concept
import com.ixravel.subscription.subhome.views.NutritionFactsDialogFragment
import com.ixravel.verification.views.CodeActivity
import com.ixravel.verification.views.CodeDialogFragment
import com.ixravel.verification.views.PhoneNumberActivity
import com.ixravel.verification.views.VerifiedActivity
import com.ixravel.verification.views.VerifyCodeDialogFragment
import conceptlist.ConceptAdapter
import itemdetails.ItemDetailsSheet
import core.AppManager
import json.GsonProvider
import menu.MenuCategoryController
import menu.MenuView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import payments.PaymentHolder
import payments.SavedCardsSheet
import paymentevents.SavedCardsListener
import ui.handlers.ClickHandler

@RunWith(RobolectricTestRunner::class)
class ClickDispatcherTest {
    /**
     * The saved-cards, coupon and item tests rely on this backend; await waits until its condition
     * holds.
     */
    @get:Rule
    val backend = TestBackend()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Activity> start(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    /**
     * The dialog's class name becomes its tag, and idle() runs the show transaction, so the dialog
     * is added before a listener acts on it.
     */
    private fun <T : DialogFragment> shown(dialog: T, host: MainActivity): T {
        dialog.show(host.supportFragmentManager, dialog.javaClass.simpleName)
        idle()
        return dialog
    }

    @Test
    fun backButtonsCloseTheirScreens() {
        // Each entry pairs an activity type with the listener and number that serve as its back
        // button, e.g. 5 on ClickDispatcher for ForgotPasswordActivity and 9 on
        // ActionClickListener for CmsPageActivity.
        val screens = listOf<Pair<Class<out Activity>, (Activity) -> View.OnClickListener>>(
            ForgotPasswordActivity::class.java to { ClickDispatcher(it, 5) },
            BrowserActivity::class.java to { ClickDispatcher(it, 7) },
            CheckoutActivity::class.java to { ClickDispatcher(it, 11) },
            PaymentActivity::class.java to { ClickDispatcher(it, 14) },
            CodeActivity::class.java to { ClickDispatcher(it, 24) },
            PhoneNumberActivity::class.java to { ClickDispatcher(it, 25) },
            VerifiedActivity::class.java to { ClickDispatcher(it, 26) },
            MukafaaOTPActivity::class.java to { ActionClickListener(it, 3) },
            CmsPageActivity::class.java to { ActionClickListener(it, 9) },
            PDFViewActivity::class.java to { ActionClickListener(it, 10) },
        )
        for ((type, listener) in screens) {
            val screen = start(type)
            listener(screen).onClick(null)
            idle()
            // The class name labels a failure; isFinishing shows that finish() was called.
            assertTrue(type.simpleName, screen.isFinishing)
        }
    }

    @Test
    fun closeButtonsDismissTheirDialogs() {
        val host = start(MainActivity::class.java)
        val payment = start(PaymentActivity::class.java)
        val paymentDialog = PaymentDialogFragment().also { payment.paymentDialog = it }
        paymentDialog.show(payment.supportFragmentManager, "payment")
        idle()
        // Number 12 reaches the payment screen through a PaymentHolder and dismisses that screen's
        // paymentDialog, which is why the dialog is stored on the activity first.
        ClickDispatcher(PaymentHolder(PaymentHolder.Parent(payment)), 12).onClick(null)
        idle()
        assertFalse(paymentDialog.isAdded)

        // Numbers 15 and 27 on ClickDispatcher and 11, 21, 23 and 24 on ActionClickListener each
        // close the dialog they are built with; all are shown in one MainActivity.
        val closes = listOf<Pair<DialogFragment, (DialogFragment) -> View.OnClickListener>>(
            PaymentDialogFragment() to { ClickDispatcher(it, 15) },
            VerifyCodeDialogFragment() to { ClickDispatcher(it, 27) },
            BottomSheetFragment() to { ActionClickListener(it, 11) },
            NutritionFactsDialogFragment() to { ActionClickListener(it, 21) },
            LearnPointsDialog() to { ActionClickListener(it, 23) },
            CodeDialogFragment() to { ActionClickListener(it, 24) },
        )
        for ((dialog, listener) in closes) {
            listener(shown(dialog, host)).onClick(null)
            idle()
            assertFalse(dialog.javaClass.simpleName, dialog.isAdded)
        }

        // the code dialog stays while its code is being checked
        val checking = shown(CodeDialogFragment().apply { this.checking = true }, host)
        ActionClickListener(checking, 24).onClick(null)
        assertTrue(checking.isAdded)

        val alert = AlertDialog.Builder(host).setMessage("?").show()
        // Number 8 also works on a plain AlertDialog and dismisses it.
        ActionClickListener(alert, 8).onClick(null)
        assertFalse(alert.isShowing)

        // the loyalty dialog also closes the dialog its loyalty screen keeps open
        val loyalty = start(LoyaltyActivity::class.java)
        val open = shown(LearnPointsDialog(), host).also { loyalty.openDialog = it }
        // Number 22 on the LoyaltyDialogFragment acts through its onAction, the LoyaltyActivity,
        // which dismisses its openDialog and sets that field to null.
        ActionClickListener(shown(LoyaltyDialogFragment().apply { onAction = loyalty }, host), 22).onClick(null)
        idle()
        assertFalse(open.isAdded)
        assertNull(loyalty.openDialog)
    }

    @Test
    fun savedCardsDoneSwitchesTheSheetToEditingAndBack() {
        // After sign-in, the backend gives the sheet two saved cards, and await holds the test
        // until the adapter has both.
        signIn()
        val payment = start(PaymentActivity::class.java)
        val sheet = SavedCardsSheet().apply { listener = SavedCardsListener(payment) }
        payment.savedCardsFragment = sheet
        sheet.show(payment.supportFragmentManager, "cards")
        backend.await { sheet.adapter.cards.size == 2 }

        // The first Done press puts both the sheet and its adapter into edit mode, retitles the
        // sheet and hides the add-card and footer views.
        sheet.doneButton.performClick()
        assertTrue(sheet.editMode && sheet.adapter.editMode)
        assertEquals("EDIT CARDS", sheet.titleView.text.toString())
        assertEquals("SAVE CHANGES", sheet.saveButton.text.toString())
        assertEquals("DONE", sheet.doneButton.text.toString())
        assertEquals(View.GONE, sheet.addCardView.visibility)
        assertEquals(View.GONE, sheet.footerView.visibility)

        // A second press undoes each of these, so Done toggles the mode.
        sheet.doneButton.performClick()
        assertFalse(sheet.editMode || sheet.adapter.editMode)
        assertEquals("SAVED CARDS", sheet.titleView.text.toString())
        assertEquals(View.VISIBLE, sheet.addCardView.visibility)
    }

    /** A list of [count] rows made by [make], laid out in a screen; returns the row at [position]. */
    private fun row(count: Int, position: Int, make: (ViewGroup) -> RecyclerView.ViewHolder, bind: (RecyclerView.ViewHolder, Int) -> Unit) =
        RecyclerView(start(MainActivity::class.java)).let { list ->
            list.layoutManager = LinearLayoutManager(list.context)
            // The adapter hands creation and binding to make and bind, so each test supplies its
            // own holder and its wiring.
            list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = make(parent)
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) = bind(holder, index)
                override fun getItemCount() = count
            }
            // Measuring and laying out by hand at 720 by 1280 makes the list create and bind its
            // visible rows without a window; the !! fails if the row at position was not laid out.
            list.measure(0, 0)
            list.layout(0, 0, 720, 1280)
            list.findViewHolderForAdapterPosition(position)!!
        }

    @Test
    fun rowTapsPickTheirConceptOrCampaign() {
        // With k1 stored as the current concept, tapping k2 should report changed true and tapping
        // k1 should report false.
        AppManager.getInstance().preferences.edit().putString("ConceptKey", "k1").commit()
        val concepts = listOf("k1", "k2").map { GsonProvider.getGson().fromJson("""{"key": "$it"}""", Concept::class.java) }
        var picked: Pair<Int, Boolean>? = null
        val adapter = ConceptAdapter(concepts) { position, changed -> picked = position to changed }
        for ((position, changed) in listOf(1 to true, 0 to false)) {
            // Each row is a ConceptViewHolder over a bare TextView, tied to the adapter, and bound
            // with false as the second argument.
            row(2, position, { ConceptViewHolder(TextView(it.context)).also { h -> h.adapter = adapter } }) { holder, i ->
                (holder as ConceptViewHolder).bind(concepts[i], false)
            }.itemView.performClick()
            assertEquals(position to changed, picked)
        }

        var chosen: Campaign? = null
        // Only showCampaign records anything; the other MenuView callbacks are empty.
        val menu = MenuCategoryController(object : MenuView {
            override fun showCampaign(campaign: Campaign) {
                chosen = campaign
            }

            override fun setupTranslations() {}
            override fun setupViews() {}
            override fun setupFonts() {}
        })
        val campaigns = listOf("p1", "p2").map { GsonProvider.getGson().fromJson("""{"id": "$it"}""", Campaign::class.java) }
        // The controller holds two campaigns, so rows 0 and 1 match p1 and p2.
        menu.campaigns.addAll(campaigns)
        // a third row, past the campaigns, picks nothing
        for ((position, expected) in listOf(2 to null, 1 to campaigns[1])) {
            // Each row sets ClickDispatcher number 3 on its own itemView, and the holder is given
            // the controller whose campaigns a tap looks up.
            row(3, position, { parent -> MenuCouponViewHolder(FrameLayout(parent.context), menu) }) { holder, _ ->
                holder.itemView.setOnClickListener(ClickDispatcher(holder, 3))
            }.itemView.performClick()
            // Row 2 leaves chosen null, and row 1 yields the second campaign, p2.
            assertEquals(expected, chosen)
        }
    }

    @Test
    fun applyingADigitalCouponAsksFirstWhileAnotherDiscountIsApplied() {
        val host = start(MainActivity::class.java)
        val coupon = DigitalCouponFragment()
        // The fragment gets the backend's first promotion as its digital_coupon argument.
        coupon.arguments = Bundle().apply { putString("digital_coupon", backend.server.collection("promotions")[0].toString()) }
        host.supportFragmentManager.beginTransaction().add(coupon, "coupon").commitNow()
        // Because a discount is already applied, number 20 asks before replacing it.
        AppManager.getInstance().setDiscount(mapOf("code" to "OLD"))
        ActionClickListener(coupon, 20).onClick(null)
        val prompt = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("You can only apply one discount at a time. Currently applied discount will be removed",
            prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The negative button closes the prompt and leaves the old discount applied.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(prompt.isShowing)
        assertTrue(AppManager.getInstance().getAppliedDiscount() != null)

        ActionClickListener(coupon, 20).onClick(null)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        backend.await { coupon.digitalCouponsPresenter.coupons != null }
        assertEquals(backend.server.collection("promotions").size(), coupon.digitalCouponsPresenter.coupons!!.getJSONArray("data").length())
        // the old discount gave way to this coupon
        assertEquals("p1", (AppManager.getInstance().getAppliedDiscount() as Map<*, *>)["id"])
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun screenActionsGoOnAsTheySay() {
        val done = start(OrderCompleteActivity::class.java)
        // Number 8 on the order-complete screen starts MainActivity and finishes the screen.
        ClickDispatcher(done, 8).onClick(null)
        assertEquals(MainActivity::class.java.name, shadowOf(done).nextStartedActivity.component!!.className)
        assertTrue(done.isFinishing)

        val otp = start(MukafaaOTPActivity::class.java)
        // Number 2 on the OTP screen finishes it with RESULT_OK.
        ClickDispatcher(otp, 2).onClick(null)
        assertEquals(Activity.RESULT_OK, shadowOf(otp).resultCode)
        assertTrue(otp.isFinishing)

        val host = start(MainActivity::class.java)
        val menu = MenuFragment()
        host.supportFragmentManager.beginTransaction().add(menu, "menu").commitNow()
        // Number 1 on the menu fragment starts OrderTypeActivity from the host with menu true,
        // home present and false, and only FLAG_ACTIVITY_REORDER_TO_FRONT, since the flags are
        // compared as a whole.
        ClickDispatcher(menu, 1).onClick(null)
        val orderType = shadowOf(host).nextStartedActivity
        assertEquals(OrderTypeActivity::class.java.name, orderType.component!!.className)
        assertTrue(orderType.getBooleanExtra("menu", false) && !orderType.getBooleanExtra("home", true))
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, orderType.flags)

        // a cart option sheet's reset: no option picked, its first layout shown again
        val sheet = SelectionSheet().apply {
            // Row 1 starts selected and the default layout starts hidden, so the reset has changes
            // to make.
            adapter = SelectionAdapter(listOf("a", "b")).apply { selectedPosition = 1 }
            defaultLayout = View(host).apply { visibility = View.GONE }
            selectionLayout = View(host)
            actionLayout = View(host)
        }
        // Number 9 sets the selection to -1 and shows only the default layout of the three.
        ClickDispatcher(sheet, 9).onClick(null)
        assertEquals(-1, sheet.adapter.selectedPosition)
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE),
            listOf(sheet.defaultLayout, sheet.selectionLayout, sheet.actionLayout).map { it.visibility })
    }

    @Test
    fun theItemDetailsSheetsEditSaveGoesOnWithACurrentOrder() {
        val host = start(MainActivity::class.java)
        // A stored CurrentOrder, here an empty JSON object, lets the edit-save step go on.
        AppManager.getInstance().preferences.edit().putString("CurrentOrder", "{}").commit()
        var saved = false
        val save = AppCompatImageButton(host).apply { setOnClickListener { saved = true } }
        val sheet = ItemDetailsSheet().apply { isEditing = true }
        // ClickHandler 5 clicks the given save button and takes the sheet out of editing mode.
        ClickHandler(5, sheet, save).onClick(null)
        assertTrue(saved)
        assertFalse(sheet.isEditing)
    }
}
