/*
 * Robolectric tests that drive MainActivity's home screen against the TestBackend rule's server
 * and check what it shows and where its taps lead. Most tests call start(), which stores the
 * home-screen design setting, builds MainActivity with the "home" extra, takes the nav host's
 * current fragment and waits until the best sellers, banners and menu lists are filled. The
 * helpers then read the current screen, advance the main looper's clock, read row titles and take
 * the next started intent, all through the controller field that start() or the test itself sets.
 * Preferences, the customer and the cart are written to the app singletons before the activity is
 * built, so the home reads them when it loads.
 */
package com.ixravel.newmenu.views

import adapters.HomeMenuItemsAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.rows
import com.ixravel.favorites.FavoritesFragment
import com.ixravel.signIn
import com.ixravel.branches.BranchesActivity
import com.ixravel.combo.ComboMealActivity
import com.ixravel.digitalcoupons.views.DigitalCouponFragment
import com.ixravel.feedback.FeedbackActivity
import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Store
import backend.BackendServer
import core.AppManager
import homepage.OrderTypeDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import settings.ReportManager
import ui.handlers.SliderPagerAdapter
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewMenuHomePageFragmentTest {
    /**
     * The rule's server answers the app's requests, and tests read its collections ("stores",
     * "menu-items", "notifications") as fixtures.
     */
    @get:Rule
    val backend = TestBackend()

    /**
     * A getter, so each use asks AppManager for its instance instead of keeping one.
     */
    private val app get() = AppManager.getInstance()
    /**
     * Set by start() or by the tests that build MainActivity themselves; main and started() throw
     * until one of them has run.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Reads controller on every use, so after a second start() in the same test it returns the new
     * activity.
     */
    private val main get() = controller.get()

    /** Starts the app's main screen as GatewayActivity does, on a first start, and waits for its lists and texts. */
    private fun start(design: String = "option-1"): NewMenuHomePageFragment {
        // Written before the activity is built because the home reads it when it is created; the
        // upper-case "OPTION-4" that one test passes still gives the tiles layout.
        app.setBusinessSettings("""{"home-screen-design": "$design"}""")
        // setup() takes the activity through create, start and resume, so the nav host and its
        // first screen exist when it returns.
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("home", true)).setup()
        // Throws ClassCastException if the first destination is not the home.
        val home = screen() as NewMenuHomePageFragment
        // All three conditions must hold at once; the count of 2 matches the two fixture items
        // ranked as best sellers.
        backend.await { home.binding.bestSellersRecyclerView.adapter?.itemCount == 2 && home.binding.bannersViewPager.adapter != null
            && home.binding.menuRecyclerView.adapter != null }
        // Lets the rest of the first load's answers come in before the test acts, so later dialogs
        // and texts are not overwritten by them.
        backend.settle()
        return home
    }

    /**
     * Pending transactions run first, so a navigate() or popBackStack() just called is already
     * applied when the fragments are read.
     */
    private fun screens() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        .also { it.executePendingTransactions() }

    /**
     * The primary navigation fragment is the one for the current destination; the !! fails if the
     * manager has none.
     */
    private fun screen() = screens().primaryNavigationFragment!!

    /**
     * idleFor moves the paused main looper's clock forward by ms and runs every task due by then;
     * with the default 0 it runs only tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * A row is read through its R.id.title child or, if it has none, as a TextView itself; any
     * other row throws.
     */
    private fun names(list: RecyclerView) =
        rows(list).map { (it.findViewById<TextView>(R.id.title) ?: it as TextView).text.toString() }

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each call yields the next
     * one, or null when none is left.
     */
    private fun started() = shadowOf(main).nextStartedActivity

    @Test
    fun firstLoadShowsTheServersSectionsWithTheirTitles() {
        val home = start()
        val b = home.binding
        assertEquals(listOf("Weekend offer"), names(b.couponsRecyclerView))
        // the titles in the server's texts (its translations)
        assertEquals("COUPONS", b.couponsTextView.text.toString())
        // the items the orders hold most first
        assertEquals(listOf("Cheeseburger", "Burger meal"), names(b.bestSellersRecyclerView))
        // Title and "view all" are compared as one list so a failure shows both texts.
        assertEquals(listOf("POPULAR NOW", "VIEW ALL"), listOf(b.popularNowTextView.text.toString(), b.popularNowViewAllTextView.text.toString()))
        assertEquals(listOf("Meals", "Burgers"), names(b.menuRecyclerView))
        // a guest has no favourites nor orders to repeat
        assertEquals(listOf(View.GONE, View.GONE), listOf(b.favoritesTextView.visibility, b.orderAgainTextView.visibility))
        // The loading overlay is hidden once the load is in, so the page takes taps.
        assertEquals(View.GONE, b.loadingOverlay.visibility)

        // two top slides with their dots, turning every 8 s; one mid banner without dots (their ids come with the settings)
        assertEquals(2, b.slidersViewPager.adapter!!.itemCount)
        assertEquals(View.VISIBLE, b.slidersDotsIndicator.visibility)
        // The indicator's first child is a ViewGroup holding one dot per slide, so 2 dots for 2
        // slides.
        assertEquals(2, (b.slidersDotsIndicator.getChildAt(0) as android.view.ViewGroup).childCount)
        assertEquals(1, b.bannersViewPager.adapter!!.itemCount)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(b.bannersLayout.visibility, b.bannersDotsIndicator.visibility))
        // Two slides wrap around: after 8 s page 0 moves to 1, after 8 s more page 1 goes back to
        // 0.
        idle(8000)
        assertEquals(1, b.slidersViewPager.currentItem)
        idle(8000)
        assertEquals(0, b.slidersViewPager.currentItem)
        // back from another screen, the slides show again: the old loop stops, so still one page every 8 s
        main.navController.navigate(R.id.cartFragment)
        screens()
        main.navController.popBackStack()
        screens()
        // Bindings are read through home.binding again because the view is new; if the old loop
        // still ran beside the new one, 8 s would give two steps, 0→1→0, and the check for 1 would
        // fail.
        backend.await { home.binding.slidersViewPager.adapter != null }
        idle(8000)
        assertEquals(1, home.binding.slidersViewPager.currentItem)
    }

    @Test
    fun aSignedInCustomerSeesFavouritesAndOrderAgain() {
        // The customer, with only the id "c1", is set before start() so the first load includes
        // the signed-in sections.
        ReportManager.getInstance().setCustomer(
            com.google.gson.Gson().fromJson("""{"id": "c1"}""", com.ixravel.solosdk.api.models.objects.Customer::class.java))
        val home = start()
        // Elvis binds tighter than >, so this reads (count ?: 0) > 0 and a missing adapter counts
        // as zero.
        backend.await { home.binding.recentOrdersRecyclerView.adapter?.itemCount ?: 0 > 0 && home.binding.favoritesRecyclerView.adapter != null }
        assertEquals("FAVORITES", home.binding.favoritesTextView.text.toString())
        assertEquals(listOf("Cheeseburger"), names(home.binding.favoritesRecyclerView))
        // the items of the customer's orders, newest order first
        assertEquals(listOf("Cheeseburger"), names(home.binding.recentOrdersRecyclerView))
        assertEquals(View.VISIBLE, home.binding.orderAgainViewAllTextView.visibility)
    }

    @Test
    fun orderTypeHeaderFollowsTheStoredOrderTypeAndOpensTheChoice() {
        val home = start()
        val label = home.binding.orderTypeLabelTextView
        val address = home.binding.orderTypeAddressTextView
        assertEquals(View.GONE, label.visibility)
        // With no order type stored, the label is hidden and the address line prompts for a
        // choice.
        assertEquals("Please tap here to pick an order type", address.text.toString())

        // The header is filled on resume, so pause().resume() after each change makes the home
        // read the new store and order type.
        app.setStore(Store.parseStore(JSONObject(backend.server.collection("stores")[1].toString())))
        app.setOrderType(OrderType.CURBSIDE)
        controller.pause().resume()
        assertEquals("CURBSIDE PICKUP FROM:" to "Airport Road", label.text.toString() to address.text.toString())
        app.setOrderType(OrderType.DELIVERY)
        // The stored address has spaces at both ends and a run inside; the header shows it trimmed
        // with single spaces: "  12 King   Road " becomes "12 King Road".
        app.preferences.edit().putString(AppManager.KEY_DELIVERY_ADDRESS, "  12 King   Road ").commit()
        controller.pause().resume()
        assertEquals("DELIVER TO:" to "12 King Road", label.text.toString() to address.text.toString())
        assertEquals(View.VISIBLE, label.visibility)

        // Tapping the header opens the order type screen inside the navigation graph, not in a new
        // activity.
        home.binding.mainActionLayout.performClick()
        assertEquals(R.id.orderTypeFragment, main.navController.currentDestination!!.id)
    }

    @Test
    fun aScheduledOrderWithoutATypeAsksForOneOnTheHome() {
        // A store and the "Scheduled" flag with no order type stored make the home show
        // OrderTypeDialog, looked up by its class name as tag.
        app.setStore(Store.parseStore(JSONObject(backend.server.collection("stores")[0].toString())))
        app.preferences.edit().putBoolean("Scheduled", true).commit()
        val home = start()
        val dialog = home.childFragmentManager.findFragmentByTag(OrderTypeDialog::class.java.name) as OrderTypeDialog
        (dialog.dialog as AlertDialog).listView.performItemClick(null, 0, 0)
        assertEquals(OrderType.PICKUP, app.getOrderType())
        assertEquals("PICK UP FROM:" to "Downtown",
            home.binding.orderTypeLabelTextView.text.toString() to home.binding.orderTypeAddressTextView.text.toString())
    }

    @Test
    fun inArabicTheTotalAndBadgeReadRightToLeft() {
        // The language is stored before start(), so the home's texts and numbers are in Arabic
        // from the first load.
        app.preferences.edit().putString("Language", "ar").commit()
        val b = start().binding
        // In Arabic the amount uses Arabic-Indic digits and comes before the word, where English
        // gives "Total 0.00".
        assertEquals("٠.٠٠ Total", b.totalTextView.text.toString())
        // Best seller row 0 costs 15.00, so the total becomes fifteen and the badge one, both in
        // Arabic digits.
        rows(b.bestSellersRecyclerView)[0].findViewById<View>(R.id.add).performClick()
        backend.await { b.totalTextView.text.toString() == "١٥.٠٠ Total" }
        assertEquals("١", b.cartCountTextView.text.toString())
    }

    @Test
    fun searchShowsTheMatchingItemsOrNoResultsAndCancelClosesIt() {
        val home = start()
        val b = home.binding
        b.searchEditText.requestFocus()
        b.searchEditText.setText("CHEESE")
        // Matching ignores case: "CHEESE" finds "Cheeseburger".
        assertEquals(View.VISIBLE, b.searchLayout!!.visibility)
        assertEquals(listOf("Cheeseburger"), names(b.searchResultsRecyclerView))
        b.searchEditText.setText("pizza")
        assertEquals(View.VISIBLE, b.noResultsLayout.visibility)
        assertEquals(View.GONE, b.searchResultsRecyclerView.visibility)
        assertEquals("No item found", b.noResultsTitleTextView.text.toString())
        // Clearing the field hides the whole search layout, results and no-results alike.
        b.searchEditText.setText("")
        assertEquals(View.GONE, b.searchLayout!!.visibility)
        // the cancel button shows only while the field has the focus (which, out of touch mode, may come back to it)
        assertEquals(b.searchEditText.hasFocus(), b.imgCancel.visibility == View.VISIBLE)
    }

    @Test
    fun aCouponTappedOpensItsSheetWhoseApplyMakesItTheCartsCampaign() {
        val b = start().binding
        rows(b.couponsRecyclerView)[0].performClick()
        // single() also checks that exactly one coupon sheet was added.
        val sheet = screens().fragments.filterIsInstance<DigitalCouponFragment>().single()
        val content = sheet.requireView() as ViewGroup
        assertEquals("Weekend offer", (content.getChildAt(0) as TextView).text.toString())
        // The sheet's first child shows the coupon's title and its second is the apply button.
        content.getChildAt(1).performClick()
        // Applying stores the coupon as the campaign, with the fixture id "p1", and as the applied
        // discount, a map carrying the same id.
        backend.await { app.getCampaign()?.id == "p1" }
        assertEquals("p1", (app.getAppliedDiscount() as Map<*, *>)["id"])
        // The sheet removes itself once the campaign is applied.
        backend.await { !sheet.isAdded }
    }

    @Test
    fun theTotalCountsEachItemWithItsPicks() {
        // The fixture item "m2" is parsed and given quantity 2 so the total must multiply the
        // item's price with its picks.
        val burger = MenuItem.parse(JSONObject(backend.server.collection("menu-items")
            .first { it.asJsonObject["id"].asString == "m2" }.toString())).also { it.attributes.quantity = 2 }
        (burger.sizes.modifierItems + burger.modifierGroups[0].modifierItems).filter { it.id in listOf("double", "cheese", "bacon") }
            .forEach { it.attributes.isSelected = true; it.attributes.quantity = 1 }
        // The cart is filled before start(), so the first total already counts it.
        app.setCartItems(listOf(burger))
        val b = start().binding
        // twice a double (19.00) with cheese (the free extra) and bacon (3.00)
        backend.await { b.totalTextView.text.toString() == "Total 44.00" }
    }

    @Test
    fun addPutsTheItemInTheCartAndTheBadgeBagAndTotalFollow() {
        val home = start()
        val b = home.binding
        // An empty cart hides both the badge and the "view bag" bar.
        assertEquals(listOf(View.GONE, View.GONE), listOf(b.cartCountTextView.visibility, b.viewBagLayout.visibility))
        assertEquals("Total 0.00", b.totalTextView.text.toString())

        rows(b.bestSellersRecyclerView)[0].findViewById<View>(R.id.add).performClick()
        backend.await { b.totalTextView.text.toString() == "Total 15.00" }
        assertEquals(listOf("m2"), app.getCartItems().map { it.id })
        assertEquals("Added to your cart", ShadowToast.getTextOfLatestToast())
        assertEquals("1", b.cartCountTextView.text.toString())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(b.cartCountTextView.visibility, b.viewBagLayout.visibility))
        // Two analytics events follow an add: "add_to_cart", awaited first, and
        // "add_to_cart_event", whose bundle carries the item id.
        backend.await { FirebaseAnalytics.getInstance(main).events.any { it.first == "add_to_cart" } }
        assertEquals("m2", FirebaseAnalytics.getInstance(main).events.last { it.first == "add_to_cart_event" }.second!!.getString("item_id"))

        // "+" on the burger meal, a combo, opens its builder instead of adding it bare
        rows(b.bestSellersRecyclerView)[1].findViewById<View>(R.id.add).performClick()
        // peek leaves the intent in the queue; started() then takes it.
        backend.await { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(ComboMealActivity::class.java.name, started().component!!.className)
        // Opening the combo builder leaves the cart as it was, with the one "m2".
        assertEquals(listOf("m2"), app.getCartItems().map { it.id })
        b.viewBagLayout.performClick()
        assertEquals(R.id.cartFragment, main.navController.currentDestination!!.id)
    }

    @Test
    fun anItemsImageTappedWhenTheItemHasNoImageLeavesTheHomeRunning() {
        val home = start()
        // A bare MenuItem has no image; after the posted work runs the home is still the current
        // destination.
        home.onItemImageClicked(MenuItem(), ImageView(main))
        idle()
        assertEquals(R.id.homeFragment, main.navController.currentDestination!!.id)
    }

    @Test
    fun anItemOpensTheComboScreenOrTheItemDetails() {
        val home = start()
        // Row 1, the combo, starts ComboMealActivity with its category and item ids; row 0, a
        // plain item, starts NavigationActivity set to the item details screen.
        rows(home.binding.bestSellersRecyclerView)[1].performClick()
        backend.await { shadowOf(main).peekNextStartedActivity() != null }
        val combo = started()
        assertEquals(ComboMealActivity::class.java.name, combo.component!!.className)
        assertEquals("c1" to "m1", combo.getStringExtra("menu_category_id") to combo.getStringExtra("menu_item_id"))

        rows(home.binding.bestSellersRecyclerView)[0].performClick()
        backend.await { shadowOf(main).peekNextStartedActivity() != null }
        val details = started()
        assertEquals(NavigationActivity::class.java.name, details.component!!.className)
        assertEquals(R.id.newMenuItemFragment, details.getIntExtra("navigation", 0))
        assertEquals("c2" to "m2", details.getStringExtra("menu_category_id") to details.getStringExtra("menu_item_id"))
    }

    @Test
    fun viewAllOpensPopularNowWhoseItemsAddAndOpen() {
        val home = start()
        home.binding.popularNowViewAllTextView.performClick()
        // "View all" navigates in place to PopularNowFragment, which lays the same two items out
        // in two columns.
        val popular = screen() as PopularNowFragment
        val grid = popular.binding.list as RecyclerView
        assertEquals(2, (grid.layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanCount)
        assertEquals(listOf("Cheeseburger", "Burger meal"), names(grid))

        rows(grid)[0].findViewById<View>(R.id.add).performClick()
        idle()
        assertEquals(listOf("m2"), app.getCartItems().map { it.id })
        assertEquals("Added to your cart", ShadowToast.getTextOfLatestToast())

        rows(grid)[0].performClick()
        // Unlike the home, a tap on an item here navigates within the graph, so its ids are read
        // from the back stack entry's arguments.
        backend.await { main.navController.currentDestination!!.id == R.id.newMenuItemFragment }
        val args = main.navController.currentBackStackEntry!!.arguments!!
        assertEquals("c2" to "m2", args.getString("menu_category_id") to args.getString("menu_item_id"))
    }

    @Test
    fun favouritesViewAllListsThemToSearchAddAndOpen() {
        // Signed in, the favourites "view all" opens the favourites screen, whose list loads on
        // its own and is awaited.
        signIn()
        start().binding.favoritesViewAllTextView.performClick()
        val view = (screen() as FavoritesFragment).requireView()
        val grid = view.findViewById<RecyclerView>(R.id.list)
        backend.await { grid.adapter!!.itemCount == 1 }
        assertEquals(listOf("Cheeseburger"), names(grid))
        val search = view.findViewById<EditText>(R.id.searchInput)
        search.setText("pizza")
        // Filtering runs as the text is set: "pizza" leaves no rows, and clearing the field brings
        // the one favourite back.
        assertEquals(0, grid.adapter!!.itemCount)
        search.setText("")

        rows(grid)[0].findViewById<View>(R.id.add).performClick()
        idle()
        assertEquals(listOf("m2"), app.getCartItems().map { it.id })
        // Adding from favourites shows its own toast text, not the home's "Added to your cart".
        assertEquals("Your favourite is in the cart", ShadowToast.getTextOfLatestToast())
        rows(grid)[0].performClick()
        backend.await { shadowOf(main).peekNextStartedActivity() != null }
        val details = started()
        assertEquals(NavigationActivity::class.java.name, details.component!!.className)
        assertEquals("c2" to "m2", details.getStringExtra("menu_category_id") to details.getStringExtra("menu_item_id"))
    }

    @Test
    fun buttonsAndTilesGoWhereTheirLabelsSay() {
        // A var because coming back rebuilds the home's view, so each opens() replaces it and
        // later taps read home.binding rather than b.
        var home = start()
        // Checks one tap's destination and goes back, leaving the home current for the next tap.
        fun opens(view: View, destination: Int) {
            view.performClick()
            assertEquals(destination, main.navController.currentDestination!!.id)
            main.navController.popBackStack()
            home = screen() as NewMenuHomePageFragment
        }
        // Started activities are only queued intents, so the home stays current and nothing needs
        // popping.
        fun starts(view: View, activity: Class<*>) {
            view.performClick()
            assertEquals(activity.name, started().component!!.className)
        }
        val b = home.binding
        // The default "option-1" design hides the tiles.
        assertEquals(View.GONE, b.homeOptions.root.visibility)
        // a guest signs in before the history and the account
        opens(b.historyLayout, R.id.loginFragment)
        opens(home.binding.browseMenuLayout, R.id.newMenuFragment)
        opens(home.binding.cartButtonLayout, R.id.cartFragment)
        opens(home.binding.orderAgainViewAllTextView, R.id.loginFragment)
        opens(home.binding.favoritesViewAllTextView, R.id.favoritesFragment)
        opens(home.binding.accountLayout, R.id.loginFragment)
        starts(home.binding.feedbackLayout, FeedbackActivity::class.java)

        // The first activity is torn down before start() replaces controller with one built for
        // the other design.
        controller.pause().stop().destroy()
        home = start("OPTION-4")
        val tiles = home.binding.homeOptions
        // The tiles design shows the four tiles and hides the row of navigation buttons.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(tiles.root.visibility, home.binding.navigationButtonsLayout.visibility))
        opens(tiles.topLeftOptionLayout, R.id.newMenuFragment)
        opens(home.binding.homeOptions.topRightOptionLayout, R.id.promotionsFragment)
        starts(home.binding.homeOptions.bottomLeftOptionLayout, BranchesActivity::class.java)
        starts(home.binding.homeOptions.bottomRightOptionLayout, FeedbackActivity::class.java)
    }

    @Test
    fun aPendingDeepLinkOpensItsItemOnce() {
        // Both pending values are set before the activity is built; the activity is built directly
        // because start() expects the home to be current.
        app.setPendingMenuCategory(MenuCategory().apply { id = "c2" })
        app.setPendingMenuItem(MenuItem.parse(JSONObject(backend.server.collection("menu-items")[1].toString())))
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("home", true)).setup()
        assertEquals(R.id.newMenuItemFragment, main.navController.currentDestination!!.id)
        val args = main.navController.currentBackStackEntry!!.arguments!!
        assertEquals("c2" to "m2", args.getString("menu_category_id") to args.getString("menu_item_id"))
        // Both are cleared once used, so the item opens only once.
        assertNull(app.getPendingMenuItem())
        assertNull(app.getPendingMenuCategory())
    }

    @Test
    fun slidesOpenTheirUrlCategoryOrItem() {
        val home = start()
        // The page is set without animation, then the root is measured and laid out at 720×1280 so
        // the pager creates that page's view; the looper runs before the slide's view is clicked.
        fun tap(pager: androidx.viewpager2.widget.ViewPager2, page: Int) {
            pager.setCurrentItem(page, false)
            home.binding.root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            home.binding.root.layout(0, 0, 720, 1280)
            idle()
            ((pager.adapter as SliderPagerAdapter).fragments!![page] as SliderFragment).requireView().performClick()
        }
        // Slide 1 of the top pager links out, giving an ACTION_VIEW intent with the slide's
        // address.
        tap(home.binding.slidersViewPager, 1)
        val link = started()
        assertEquals(Intent.ACTION_VIEW to "https://www.example.com/offers", link.action to link.dataString)

        // The single mid banner opens an item, started in an activity with the id "m1".
        tap(home.binding.bannersViewPager, 0)
        backend.await { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("m1", started().getStringExtra("menu_item_id"))

        // Slide 0 of the top pager opens a category, so the menu screen becomes current.
        tap(home.binding.slidersViewPager, 0)
        idle()
        assertEquals(R.id.newMenuFragment, main.navController.currentDestination!!.id)
        val menu = screen() as NewMenuFragment
        // the menu opens the slide's category once its menu is in
        backend.await { app.preferences.getString("SliderMenuCategory", "") == "" }
        assertEquals("c1", menu.menuPresenter.menuCategory.id)
    }

    @Test
    fun theSlidesAutoScrollStopsWithTheHomesView() {
        val home = start()
        // Either handler may be null, so only those present are checked; while the slides turn,
        // each has a message with what 0 waiting.
        val loops = listOfNotNull(home.sliderHandler, home.midSliderHandler)
        assertTrue(loops.isNotEmpty() && loops.all { it.hasMessages(0) })
        main.navController.navigate(R.id.newMenuFragment)
        screen()
        // Once the home's view is gone, no loop has a pending message left.
        assertTrue(loops.none { it.hasMessages(0) })
    }

    @Test
    fun aCategoryTappedOnTheHomeOpensInTheMenu() {
        val home = start()
        // Row 1 is "Burgers", the second category in the order the first test checks, so the menu
        // opens with its id "c2".
        rows(home.binding.menuRecyclerView)[1].performClick()
        idle()
        assertEquals(R.id.newMenuFragment, main.navController.currentDestination!!.id)
        val menu = screen() as NewMenuFragment
        backend.await { menu.menuPresenter.menuCategory != null }
        assertEquals("c2", menu.menuPresenter.menuCategory.id)
    }

    @Test
    fun aMenuThatFailsToLoadShowsTheError() {
        // The base URL points at a server that was started and then stopped, so the menu request
        // fails; the translation is stored so the error text is known.
        app.preferences.edit().putString("Translations", """{"an_error_occurred": "Something went wrong"}""")
            .putString(AppManager.KEY_API_BASE_URL, BackendServer.start().apply { stop() }.url).commit()
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("home", true)).setup()
        // The error comes in an AlertDialog whose message is the stored translation.
        backend.await { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Something went wrong", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        // the page takes taps again
        assertEquals(View.GONE, (screen() as NewMenuHomePageFragment).binding.loadingOverlay.visibility)
    }
}
