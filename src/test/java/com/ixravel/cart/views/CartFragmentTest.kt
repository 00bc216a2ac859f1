/*
 * Drives the cart screen end to end under Robolectric, against a TestBackend rule whose server
 * collections supply menu items, stores and settings and record the carts and orders the app
 * sends. Each test seeds state in the AppManager singleton, such as cart items, order type, store
 * and preferences. It then calls open, which builds MainActivity, navigates to the cart
 * destination and waits until the server's calculation has cleared the totals spinner. The row and
 * minus helpers lay the RecyclerView out before reading or tapping a row, because view holders
 * exist only after a layout pass. Assertions read the cart's views, AppManager state and what the
 * server collections received.
 */
package com.ixravel.cart.views

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.report.CartBinding
import appcore.AppSession
import authviews.LoginFragment
import cartlogic.CartUpdateTask
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.auth.views.AuthFragment
import com.ixravel.checkout.CheckoutActivity
import com.ixravel.main.GatewayActivity
import com.ixravel.main.MainActivity
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.signIn
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.MenuItem
import android.graphics.drawable.ColorDrawable
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Store
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import core.AppManager
import org.threeten.bp.LocalDate
import presenter.CartPresenterImpl
import panels.SchedulePanelBinding
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import json.GsonProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import android.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Runs on Robolectric's simulated Android. Work posted to the main looper runs only when a test
 * drives the looper with idle or idleFor.
 */
@RunWith(RobolectricTestRunner::class)
class CartFragmentTest {
    /**
     * The fake server for each test. Fixtures are read from its collections, and tests wait with
     * backend.await for conditions that depend on its replies.
     */
    @get:Rule
    val backend = TestBackend()

    /**
     * Set by open and by the guest test's launcher flow. A test must do one of these before it
     * reads main.navController or shadowOf(main).
     */
    private lateinit var main: MainActivity

    /** Menu item [id] of the backend's data, [quantity] of it, with its [picks] (modifier ids) chosen. */
    private fun item(id: String, quantity: Int, vararg picks: String) = MenuItem.parse(JSONObject(backend.server
        .collection("menu-items").first { it.asJsonObject["id"].asString == id }.toString())).also { item ->
        item.attributes.quantity = quantity
        (listOf(item.sizes, item.variants, item.addOns) + item.modifierGroups).flatMap { it.modifierItems }
            .filter { it.id in picks }.forEach { it.attributes.isSelected = true }
    }

    /** Opens MainActivity's cart destination with [items] in the cart and waits for the server's calculation. */
    private fun open(vararg items: MenuItem): CartFragment {
        // The cart is seeded before MainActivity is built, so the cart screen finds these items
        // when it is created.
        AppManager.getInstance().setCartItems(items.toList())
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navController.navigate(R.id.cartFragment)
        // The nav host's child fragment manager holds the destinations. Running its pending
        // transactions makes the navigate above take effect now, so primaryNavigationFragment is
        // the new CartFragment.
        val screens = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        screens.executePendingTransactions()
        val cart = screens.primaryNavigationFragment as CartFragment
        // The totals spinner goes away once the server's calculation has arrived. Returning
        // earlier would make every totals assertion race the backend.
        backend.await { cart.views.totalLoadingView.visibility == View.GONE }
        return cart
    }

    /**
     * Gives every test the cart's typed CartBinding without repeating the cast.
     */
    private val CartFragment.views get() = binding.d as CartBinding

    /** The texts of cart row [position]: quantity, name, price, modifiers. */
    private fun row(cart: CartFragment, position: Int): List<String> {
        val list = cart.views.cartRecyclerView
        // Measuring and laying out at a fixed 720 by 2000 makes the RecyclerView create and bind
        // its holders. Without this, findViewHolderForAdapterPosition returns null and the !!
        // below throws.
        list.measure(0, 0)
        list.layout(0, 0, 720, 2000)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        return listOf(R.id.cartItemQuantity, R.id.cartItemName, R.id.cartItemPrice, R.id.cartItemModifiers)
            .map { row.findViewById<TextView>(it).text.toString() }
    }

    private fun minus(cart: CartFragment, position: Int) {
        // Called only for its layout pass, so the holder at position exists before its minus
        // button is clicked.
        row(cart, position)
        cart.views.cartRecyclerView.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(R.id.cartItemMinus).performClick()
    }

    @Test
    fun listsTheCartAndMinusChangesItThroughTheServersCalculation() {
        // Two m1 with size-m and spicy chosen, plus one m2.
        val cart = open(item("m1", 2, "size-m", "spicy"), item("m2", 1))
        // Row prices are line totals from the server: 46.00 for two burger meals is 23.00 each.
        // 46.00 plus 15.00 gives the 61.00 subtotal.
        assertEquals(listOf("2", "Burger meal", "46.00", "Medium, Spicy"), row(cart, 0))
        assertEquals(listOf("1", "Cheeseburger", "15.00", ""), row(cart, 1))
        assertEquals("61.00", cart.views.subtotalText.text.toString())
        // a note typed on a row is kept on its item in the cart (MultiTextWatcher 8)
        cart.views.cartRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<TextView>(R.id.cartItemNotes).text = "No pickles"
        // Notes are read from AppManager's cart in row order, so only the second item carries the
        // typed note.
        assertEquals(listOf("", "No pickles"), AppManager.getInstance().getCartItems().map { it.attributes.notes.orEmpty() })

        // One minus on the first row takes its quantity from 2 to 1. After recalculation the
        // subtotal is 23.00 plus 15.00, which is 38.00.
        minus(cart, 0)
        backend.await { cart.views.subtotalText.text.toString() == "38.00" }
        assertEquals(listOf("1", "Burger meal", "23.00", "Medium, Spicy"), row(cart, 0))
        // The second row had quantity 1, so minus removes it rather than showing 0. That leaves
        // one row and a 23.00 subtotal.
        minus(cart, 1)
        backend.await { cart.views.subtotalText.text.toString() == "23.00" }
        assertEquals(1, cart.views.cartRecyclerView.adapter!!.itemCount)
        assertEquals(listOf("m1" to 1), AppManager.getInstance().getCartItems().map { it.id to it.attributes.quantity })
        // the server keeps the cart as it now is
        backend.await { backend.server.collection("carts").size() > 0 && backend.server.collection("carts").last()
            .asJsonObject["attributes"].asJsonObject["items"].asJsonArray.size() == 1 }
    }

    @Test
    fun aReloadInTheBackgroundChangesTheListOnTheMainThreadOnly() {
        // The cart opens with one item, then AppManager gets two, so the reload has a change to
        // show.
        val cart = open(item("m2", 1))
        app.setCartItems(listOf(item("m2", 1), item("m1", 1)))
        // The reload task runs on its own thread and is joined, so it has finished here. The list
        // still shows one row because the task hands its change to the main looper.
        Thread(CartUpdateTask(cart.cartPresenter as CartPresenterImpl, 1)).apply { start(); join() }
        assertEquals(1, cart.views.cartRecyclerView.adapter!!.itemCount)
        // Draining the main looper applies the posted change, and the list grows to two rows.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, cart.views.cartRecyclerView.adapter!!.itemCount)
    }

    @Test
    fun anEmptyCartOffersTheMenu() {
        val cart = open()
        assertEquals(View.VISIBLE, cart.views.emptyCartLayout.visibility)
        assertEquals(View.GONE, cart.views.cartContentCard.visibility)
        // With nothing in the cart, place order is disabled and the menu button is the only way
        // on.
        assertFalse(cart.views.placeOrderButton.isEnabled)
        assertEquals("GO TO MENU", cart.views.goToMenuButton.text.toString())
        cart.views.goToMenuButton.performClick()
        assertEquals(R.id.newMenuFragment, main.navController.currentDestination!!.id)
    }

    /**
     * Short alias for the singleton that holds the cart, order type, store and settings that these
     * tests set and read.
     */
    private val app get() = AppManager.getInstance()

    /** The cart opened again, with the checkout options (days in advance, notes) its first visit loaded. */
    private fun reopen(): CartFragment {
        // The first visit loads the order settings. The wait checks that
        // maxDaysAllowedInAdvanceOrder has arrived as 3 before the second open, so that cart
        // starts with the loaded options.
        open(item("m2", 1))
        backend.await { app.getOrderSettings().maxDaysAllowedInAdvanceOrder == 3 }
        return open(item("m2", 1))
    }

    /**
     * Parses a stores record with the app's own parser, so its name matches what the cart shows,
     * for example Airport Road for s2.
     */
    private fun store(id: String) = Store.parseStore(JSONObject(backend.server.collection("stores")
        .first { it.asJsonObject["id"].asString == id }.toString()))

    @Test
    fun showsThePickupStoreAndATapChangesTheOrderType() {
        // The pickup label is read from the Translations preference under pickup_from_caps, so it
        // is stored before the cart opens.
        app.preferences.edit().putString("Translations", """{"pickup_from_caps":"PICKUP FROM"}""").commit()
        app.setOrderType(OrderType.PICKUP)
        app.setStore(store("s2"))
        val cart = open(item("m2", 1))
        assertEquals("PICKUP FROM", cart.views.orderTypeLabel.text.toString())
        assertEquals("Airport Road", cart.views.orderTypeValue.text.toString())
        assertEquals(View.GONE, cart.views.carDetailsCard.visibility)
        assertEquals(View.GONE, cart.views.tableNumberCard.visibility)
        // Tapping the order type row navigates to the order type destination.
        cart.views.orderTypeLayout.performClick()
        assertEquals(R.id.orderTypeFragment, main.navController.currentDestination!!.id)
    }

    @Test
    fun curbsideShowsTheCarAndDineInTheTable() {
        app.setOrderType(OrderType.CURBSIDE)
        app.setStore(store("s1"))
        // The car is built with Gson from JSON as the app would receive it. Its color is a hex
        // string with no alpha.
        app.setCurbsideInfo(GsonProvider.getGson().fromJson("""{"id":"car1","attributes":{"plate-number":"ABC 123",
            "car-maker-name":"Toyota","color":"1E88E5"}}""", CustomerCar::class.java))
        var cart = open(item("m2", 1))
        assertEquals("CURBSIDE PICKUP FROM", cart.views.orderTypeLabel.text.toString())
        assertEquals("Downtown", cart.views.orderTypeValue.text.toString())
        assertEquals(View.VISIBLE, cart.views.carDetailsCard.visibility)
        assertEquals("ABC 123", cart.views.plateNumberText.text.toString())
        assertEquals("Toyota", cart.views.carMakerNameText.text.toString())
        assertEquals(View.GONE, cart.views.carMakerLogoLayout.visibility)
        // The color 1E88E5 is drawn as a ColorDrawable whose value has a full FF alpha byte in
        // front.
        assertEquals(0xFF1E88E5.toInt(), (cart.views.carColorImage.drawable as ColorDrawable).color)
        assertEquals("CHANGE VEHICLE", cart.views.changeVehicleText.text.toString())

        // A fresh cart under dine-in with a DineInTableNumber preference hides the car card and
        // shows table 12.
        app.setOrderType(OrderType.DINE_IN)
        app.preferences.edit().putString("DineInTableNumber", "12").commit()
        cart = open(item("m2", 1))
        assertEquals(View.GONE, cart.views.carDetailsCard.visibility)
        assertEquals(View.VISIBLE, cart.views.tableNumberCard.visibility)
        assertEquals("12", cart.views.tableNumberText.text.toString())
    }

    @Test
    fun aPromoCodeTheServerKnowsGivesItsDiscountAnUnknownOneItsError() {
        // Two m2 at 15.00 each make a 30.00 cart.
        val cart = open(item("m2", 2))
        val views = cart.views
        // Keeps the latest dialog, so the test can show that a click with an empty input opens no
        // new dialog and no error.
        val shown = ShadowDialog.getLatestDialog()
        views.applyCodeButton.performClick()
        assertSame(shown, ShadowDialog.getLatestDialog())
        assertEquals(View.GONE, views.promoErrorText.visibility)

        // typing makes the apply button live (MultiTextWatcher 7), clearing makes it dead
        views.promoCodeInput.setText("x")
        // Clearing after typing must leave the button not clickable again.
        views.promoCodeInput.setText("")
        assertFalse(views.applyCodeButton.isClickable)
        views.promoCodeInput.setText("NOPE")
        assertTrue(views.applyCodeButton.isClickable)
        // For an unknown code the server's error is shown, and the typed NOPE appears lowercased
        // as nope.
        views.applyCodeButton.performClick()
        backend.await { views.promoErrorText.visibility == View.VISIBLE }
        assertEquals("The promo code nope is not valid", views.promoErrorText.text.toString())

        views.promoCodeInput.setText("Save10")
        // For a known code, save10 takes 3.00 off 30.00 to give 27.00. The input hides and the
        // apply button turns into Remove.
        views.applyCodeButton.performClick()
        backend.await { views.promoAppliedLayout.visibility == View.VISIBLE }
        assertEquals("save10", views.promoAppliedText.text.toString())
        assertEquals("-3.00", views.promoDiscountAmount.text.toString())
        assertEquals("27.00", views.totalText.text.toString())
        assertEquals(View.GONE, views.promoCodeInput.visibility)
        assertEquals("Remove", views.applyCodeButton.text.toString())

        // the code stays with the cart: a later visit shows it applied, with its discount
        val again = open(item("m2", 2)).views
        backend.await { again.promoAppliedLayout.visibility == View.VISIBLE }
        assertEquals(listOf("save10", "27.00"), listOf(again.promoAppliedText.text.toString(), again.totalText.text.toString()))

        // the same button now removes the code
        again.applyCodeButton.performClick()
        // Removing the code restores the 30.00 total, hides the applied layout and leaves the
        // input empty.
        backend.await { again.totalText.text.toString() == "30.00" }
        assertEquals(View.GONE, again.promoAppliedLayout.visibility)
        assertEquals("", again.promoCodeInput.text.toString())
    }

    @Test
    fun aSignedInCustomersCartIsShownOnceNotOverAndOver() {
        // A signed-in customer with the backend's business settings and a pickup store, so the
        // cart is sent to the server's carts collection.
        signIn()
        app.setBusinessSettings(backend.server.collection("settings")[0].asJsonObject["attributes"].toString())
        app.setOrderType(OrderType.PICKUP)
        app.setStore(store("s1"))
        open(item("m2", 1))
        fun synced() = backend.server.collection("carts").size()
        backend.await { synced() > 0 }
        val before = synced()
        // Twenty rounds of 25 ms sleep and a main-looper drain give a repeating sync about half a
        // second to fire. The count must stay at its first value.
        repeat(20) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(before, synced())
    }

    @Test
    fun aRowsNoteStaysThroughAMinusAndGoesToCheckoutWhoseSyncLeavesNoSpinner() {
        signIn()
        app.setBusinessSettings(backend.server.collection("settings")[0].asJsonObject["attributes"].toString())
        reopen()
        val cart = open(item("m2", 2))
        // Lays out the list so the row's notes field exists before text is set in it.
        row(cart, 0)
        fun notes() = cart.views.cartRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.cartItemNotes)
        notes().setText("No pickles")
        minus(cart, 0)
        // The minus goes through the server, so the test waits for quantity 1. The note must
        // survive the row being rebound.
        backend.await { row(cart, 0)[0] == "1" }
        assertEquals("No pickles", notes().text.toString())

        // Place order goes to checkout. The note travels in the checkout items, and the sync
        // dialog shown on the way must be closed.
        cart.views.placeOrderButton.performClick()
        backend.await { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("No pickles", app.getCheckoutItems().single().attributes.notes)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aGuestsPlaceOrderOpensTheSignInWhoseCloseKeepsTheCartAndWhoseSignInGoesOnToCheckout() {
        // from the launcher, a guest with a cheeseburger in the bag: the home's bag opens the cart
        app.setCartItems(listOf(item("m2", 1)))
        // The MainActivity is built from the intent that GatewayActivity started, so the test
        // follows the launch path from the launcher.
        val gateway = Robolectric.buildActivity(GatewayActivity::class.java).setup().get()
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(gateway).nextStartedActivity).setup().get()
        val screens = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        // Runs pending transactions before each read, so the destination after any navigation is
        // returned.
        fun screen() = screens.also { it.executePendingTransactions() }.primaryNavigationFragment!!
        (screen() as NewMenuHomePageFragment).binding.viewBagLayout.performClick()
        // Reached through the home's bag button. The test waits for the server's totals before
        // going on.
        backend.await { (screen() as CartFragment).views.totalLoadingView.visibility == View.GONE }
        // Taps place order as a guest and lets 500 ms of main-looper time pass. It then checks
        // that the auth screen opened in checkout mode.
        fun placeOrder(): AuthFragment {
            (screen() as CartFragment).views.placeOrderButton.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
            return (screen() as AuthFragment).also { assertTrue(it.isCheckout) }
        }

        // closed: back on the cart, the cart kept
        placeOrder().binding.button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Closing the auth screen returns to the cart with its items kept and starts no activity.
        assertEquals(R.id.cartFragment, main.navController.currentDestination!!.id)
        assertEquals(listOf("m2"), app.getCartItems().map { it.id })
        assertEquals(null, shadowOf(main).peekNextStartedActivity())

        // signed in (the login page and the code sent): checkout
        val auth = placeOrder()
        // Sign-in is driven through the pager's first page, the login fragment.
        val login = auth.pagerAdapter!!.getItem(0) as LoginFragment
        login.binding!!.loginInput.setText("sara@mail.example")
        login.binding!!.passwordInput.setText("secret1")
        login.requireView().findViewById<View>(R.id.loginButton).performClick()
        // The verification dialog is added only after the login request is answered.
        backend.await { auth.verifyCodeDialog?.isAdded == true }
        val dialog = auth.verifyCodeDialog!!.requireView()
        // The code typed is the one the server holds in record c1 of its verifications collection.
        dialog.findViewById<EditText>(R.id.codeInput).setText(backend.server.collection("verifications")
            .first { it.asJsonObject["id"].asString == "c1" }.asJsonObject["attributes"].asJsonObject["code"].asString)
        dialog.findViewById<View>(R.id.verifyButton).performClick()
        backend.await { shadowOf(main).peekNextStartedActivity() != null }
        // A verified sign-in goes on to CheckoutActivity, with the cart's items as the checkout
        // items.
        assertEquals(CheckoutActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(listOf("m2"), app.getCheckoutItems().map { it.id })
    }

    @Test
    fun showPromosListsTheCampaignsAndOneTappedGivesItsDiscount() {
        val cart = open(item("m2", 2))
        cart.views.showPromosLayout.performClick()
        // Waits until the campaigns dialog lists the server's one campaign.
        backend.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.adapter?.count == 1 }
        val coupons = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Weekend offer", coupons.listView.adapter.getItem(0))
        // Clicking position 0 picks campaign p1. The total falls from 30.00 to 24.00, and the
        // layout shows the campaign's title and the text Change promo.
        coupons.listView.performItemClick(null, 0, 0)
        backend.await { cart.views.totalText.text.toString() == "24.00" }
        assertEquals("p1", app.getCampaign()!!.id)
        assertEquals(listOf("Weekend offer", "Change promo"), listOf(cart.views.promoTitleText.text.toString(), cart.views.showPromosText.text.toString()))
    }

    @Test
    fun aKeptCampaignIsCalculatedWithTheCartsRowsEvenBeforeTheListHasLoadedThem() {
        // Campaign p1 is kept in AppManager before the cart opens, built from nothing but its id.
        app.setCoupon(GsonProvider.getGson().fromJson("""{"id": "p1"}""", Campaign::class.java))
        // the cart's reload (CartUpdateTask) waits in the background behind this
        val reload = CountDownLatch(1)
        // This task blocks on the latch until countDown, so the list cannot fill while the first
        // totals are checked.
        AppSession.run { reload.await() }
        val cart = open(item("m2", 2))
        fun totals() = listOf(cart.views.subtotalText.text.toString(), cart.views.totalText.text.toString())
        // Totals are already 30.00 and 24.00 while the list has no rows, so the campaign was
        // calculated from the cart's items.
        assertEquals(listOf("30.00", "24.00"), totals())
        reload.countDown()
        backend.await { cart.views.cartRecyclerView.adapter!!.itemCount == 1 }
        // Once the list has filled and the backend has settled, the totals must be unchanged.
        backend.settle()
        assertEquals(listOf("30.00", "24.00"), totals())
    }

    @Test
    fun scheduleTakesADayWithinTheSettingAndATimeConfirmShowsItCancelCloses() {
        // Reopened so the 3-day limit is already loaded.
        val cart = reopen()
        val panel = cart.binding.f as SlidingUpPanelLayout
        val schedule = cart.binding.e as SchedulePanelBinding
        val calendar = schedule.calendarView as MaterialCalendarView
        val today = LocalDate.now()
        // The schedule button expands the sliding panel and hides place order as INVISIBLE rather
        // than GONE.
        cart.views.scheduleButton.performClick()
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState())
        assertEquals(View.INVISIBLE, cart.views.placeOrderButton.visibility)
        assertEquals(CalendarDay.from(today), calendar.minimumDate)
        // The calendar runs from today to today plus 3, the value reopen waited for.
        assertEquals(CalendarDay.from(today.plusDays(3)), calendar.maximumDate)
        assertEquals("PICK A DAY", (schedule.pickDayLabel as TextView).text.toString())

        (schedule.cancelButton as View).performClick()
        // Cancel collapses the panel and leaves nothing scheduled.
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState())
        assertEquals(View.GONE, cart.views.scheduledCard.visibility)
        assertFalse(app.isScheduled())

        // the user picks the day after tomorrow at 18:30
        cart.views.scheduleButton.performClick()
        // The day after tomorrow, inside the 3-day limit.
        val day = today.plusDays(2)
        // The date reaches the fragment through the calendar's listener, as a tap on that day
        // would deliver it.
        calendar.listener!!.onDateSelected(calendar, CalendarDay.from(day))
        // Only hour and minute matter here, because the day comes from the calendar.
        val time = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 18); set(Calendar.MINUTE, 30) }
        (schedule.timePicker as com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker).j.last().onDateChanged("", time.time)
        (schedule.confirmButton as View).performClick()
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState())
        assertEquals(View.VISIBLE, cart.views.scheduledCard.visibility)
        assertEquals("Order scheduled for:", cart.views.scheduledLabel.text.toString())
        assertEquals(core.AppConfig.formatDate(day.toString()), cart.views.scheduledDateText.text.toString())
        assertEquals(core.AppConfig.formatTime(time.time), cart.views.scheduledTimeText.text.toString())
        // The scheduled value is parsed as an ISO instant and moved to the system zone. It must
        // name the picked day at 18:30 local time.
        val at = java.time.Instant.parse(app.getScheduledAt()).atZone(java.time.ZoneId.systemDefault())
        assertEquals(listOf(day.toString(), 18, 30), listOf(at.toLocalDate().toString(), at.hour, at.minute))
    }

    @Test
    fun totalsShowTheServersChargesAndVat() {
        // Delivery with a stored address, so the server's calculation adds charges.
        app.setOrderType(OrderType.DELIVERY)
        app.preferences.edit().putString(AppManager.KEY_DELIVERY_ADDRESS, "12 Palm Street").commit()
        val cart = open(item("m2", 1))
        assertEquals("15.00", cart.views.subtotalText.text.toString())
        // The 15.00 subtotal plus 10.00 delivery and a 5.00 minimum order fee make 30.00. Each
        // charge is one TextView in the charges layout.
        assertEquals("30.00", cart.views.totalText.text.toString())
        val charges = cart.requireView().findViewById<android.widget.LinearLayout>(R.id.charges)
        assertEquals(listOf("Delivery: 10.00", "Minimum order fee: 5.00"),
            (0 until charges.childCount).map { (charges.getChildAt(it) as TextView).text.toString() })
        assertEquals(View.VISIBLE, cart.views.vatInclusiveText.visibility)
        assertEquals("(Total is inclusive of VAT)", cart.views.vatInclusiveText.text.toString())
    }

    @Test
    fun orderNotesAreKeptForTheNextVisit() {
        var cart = reopen()
        assertEquals(View.VISIBLE, cart.views.notesCard.visibility)
        // Typed order notes go straight into AppManager, and the next open reads them back into
        // the input.
        cart.views.notesInput.setText("No onions please")
        assertEquals("No onions please", app.getCartNotes())
        cart = open(item("m2", 1))
        assertEquals("No onions please", cart.views.notesInput.text.toString())
    }
}
