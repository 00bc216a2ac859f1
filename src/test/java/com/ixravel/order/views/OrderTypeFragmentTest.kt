/*
 * Robolectric tests that drive the order-type screen as a customer would, against the fake server
 * of the TestBackend rule: choosing pickup, curbside, dine-in or delivery, picking a branch, and
 * following that choice into the cart and a placed order. The private helpers build on one
 * another: screens finds the navigation host's child fragments, open and start reach the screen
 * and shown waits for its branch list, row lays the list out so a row can be tapped, and next,
 * pickCar and placeOrder step through the activities the screen starts. Checks read both
 * AppManager's state and the records the server received.
 */
package com.ixravel.order.views

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.report.CartBinding
import app.report.OrderTypeBinding
import com.google.gson.JsonObject
import com.ixravel.cart.views.CartFragment
import com.ixravel.checkout.CheckoutActivity
import com.ixravel.curbside.CurbsideFragment
import com.ixravel.signIn
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.model.LatLng
import com.ixravel.R
import com.ixravel.TestBackend
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.main.GatewayActivity
import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Store
import core.AppManager
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowView

@RunWith(RobolectricTestRunner::class)
class OrderTypeFragmentTest {
    /**
     * The rule supplies the fake server, whose collections (stores, menu-items, orders) the tests
     * read and edit, and await, which polls until a condition holds because branches, settings and
     * orders arrive asynchronously.
     */
    @get:Rule
    val backend = TestBackend()

    /**
     * executePendingTransactions runs queued fragment transactions first, so
     * primaryNavigationFragment reflects a navigate call made just before.
     */
    private fun screens(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.also { it.executePendingTransactions() }

    /** The order-type screen [main] shows, once its branches came. */
    private fun shown(main: MainActivity): OrderTypeFragment {
        val fragment = screens(main).primaryNavigationFragment as OrderTypeFragment
        // A visible branch list marks the stores as loaded; rows read before then would come from
        // an empty adapter.
        backend.await { fragment.binding.storesList.visibility == View.VISIBLE }
        return fragment
    }

    /** Opens the order-type screen (for [type], else as the home's order-type action does) once its branches came. */
    private fun open(main: MainActivity, type: OrderType? = null): OrderTypeFragment {
        // With a type, the order_type argument carries the enum's name, e.g. OrderType.CURBSIDE
        // becomes "CURBSIDE"; without one the destination gets no arguments.
        main.navController.navigate(R.id.orderTypeFragment, type?.let { Bundle().apply { putString("order_type", it.name) } })
        return shown(main)
    }

    /** The app from its launcher (GatewayActivity, then the MainActivity it starts), the brand's settings in, and the home header's order-type screen. */
    private fun start(): OrderTypeFragment {
        val gateway = Robolectric.buildActivity(GatewayActivity::class.java).setup().get()
        // MainActivity is built from the intent the gateway started, so it gets what the launcher
        // path puts in it.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(gateway).nextStartedActivity).setup().get()
        // A non-null payment gateway marks the business settings as loaded; the tap on the home's
        // action waits until then.
        backend.await { AppManager.getInstance().getBusinessSettings().attributes.paymentGateway != null }
        (screens(main).primaryNavigationFragment as NewMenuHomePageFragment).binding.mainActionLayout.performClick()
        return shown(main)
    }

    /** A signed-in customer's order-type screen from the app's start, where [option] (shown) was tapped. */
    private fun startAndTap(option: (OrderTypeBinding) -> View): OrderTypeFragment {
        // Sign-in happens before start, so the screen is built for a signed-in customer.
        signIn()
        // performClick runs the listener even on a hidden view, so the visibility check keeps the
        // tap to an option the screen actually shows.
        return start().also { assertEquals(View.VISIBLE, option(it.binding).visibility); option(it.binding).performClick() }
    }

    /** Row [position] of the branches [screen] lists (laid out as shown). */
    private fun row(screen: OrderTypeFragment, position: Int): View {
        val list = screen.binding.storesList
        // Measuring and laying out in a 720 by 1280 box makes the RecyclerView bind holders; a
        // position outside that box has no holder and the !! below fails.
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Each row's name text in adapter order; the nearest-first test compares it with North Mall,
     * Airport Road, Downtown.
     */
    private fun names(screen: OrderTypeFragment) =
        (0 until screen.binding.storesList.adapter!!.itemCount).map { row(screen, it).findViewById<TextView>(R.id.name).text.toString() }

    /** The intent of the [type] screen [main] starts next. */
    private fun next(main: MainActivity, type: Class<*>): Intent {
        // peekNextStartedActivity leaves the intent queued so the wait can poll it;
        // nextStartedActivity then takes it off the queue.
        backend.await { shadowOf(main).peekNextStartedActivity()?.component?.className == type.name }
        return shadowOf(main).nextStartedActivity
    }

    /** The customer's cars, which [main]'s screen asked NavigationActivity for: car [position] picked and confirmed, the result handed back. */
    private fun pickCar(main: MainActivity, position: Int) {
        val intent = next(main, NavigationActivity::class.java)
        // The host is built from the intent main started, so its navigation opens on the car list.
        val host = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        val cars = host.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as CurbsideFragment
        assertEquals("CHOOSE CAR", host.toolbar.title.text.toString())
        // The car list is the first child of the fragment's root view.
        val list = (cars.binding.root as ViewGroup).getChildAt(0) as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        cars.binding.confirmButton.performClick()
        assertTrue(host.isFinishing)
        // Main gets the result as canceled with no data; the curbside test then checks that the
        // cart still shows the car confirmed here.
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null)
    }

    /** Places an order of item m2 paid at the store from the cart the home of [main] opens, once [shown] checked the cart: the order's attributes on the server. */
    private fun placeOrder(main: MainActivity, shown: (CartBinding) -> Unit): JsonObject {
        // The cart is replaced with one item, the server's second menu item, so each placed order
        // has the same contents.
        AppManager.getInstance().setCartItems(listOf(MenuItem.parse(JSONObject(backend.server.collection("menu-items")[1].toString()))))
        (screens(main).primaryNavigationFragment as NewMenuHomePageFragment).binding.viewBagLayout.performClick()
        // binding.d is cast to CartBinding to reach the cart's views.
        val cart = (screens(main).primaryNavigationFragment as CartFragment).binding.d as CartBinding
        // Waiting for the total's loader to hide means the cart has priced the order before shown
        // checks it.
        backend.await { cart.totalLoadingView.visibility == View.GONE }
        shown(cart)
        cart.placeOrderButton.performClick()
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, next(main, CheckoutActivity::class.java)).setup().get()
        val orders = backend.server.collection("orders")
        // The count is taken before the tap, so the wait below ends only on the new order and not
        // on orders already stored.
        val placed = orders.size()
        checkout.findViewById<View>(R.id.checkoutCash).performClick()
        backend.await { orders.size() > placed }
        return orders.last().asJsonObject["attributes"].asJsonObject
    }

    /** Opens the order-type screen as the home's order-type action does and taps its first branch. */
    private fun pickFirstBranch(main: MainActivity): OrderTypeFragment = open(main).also { row(it, 0).performClick() }

    @Test
    fun theSavedPickupBranchIsSelectedAndCurbsideWithoutBranchesShowsItsEmptyState() {
        val app = AppManager.getInstance()
        app.setOrderType(OrderType.PICKUP)
        // the saved branch is on the stores' second page
        app.setStore(Store.parseStore(JSONObject(backend.server.collection("stores")[2].toString())))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = open(main)
        val pickup = screen.binding
        // All three branches are listed, so the second page was fetched; the saved one sits at
        // position 2 and is marked selected.
        assertEquals(3, pickup.storesList.adapter!!.itemCount)
        assertTrue(row(screen, 2).isSelected)
        assertEquals(View.VISIBLE, pickup.btnContinue.visibility)
        assertEquals(View.GONE, pickup.emptyStateView.visibility)

        // Back leaves the screen, so the curbside open below builds it anew from the edited
        // stores.
        main.onBackPressed()
        // no branch takes curbside orders
        backend.server.collection("stores").forEach { it.asJsonObject["attributes"].asJsonObject.remove("curbside-enabled") }
        val curbside = open(main, OrderType.CURBSIDE).binding
        assertEquals(View.VISIBLE, curbside.emptyStateView.visibility)
        assertEquals(View.GONE, curbside.btnContinue.visibility)
        // The loading shimmer is gone as well, so the empty state is the settled result and not a
        // pause while loading.
        assertEquals(View.GONE, curbside.shimmerHolder.visibility)
        assertTrue(ShadowView.innerText(curbside.emptyStateView).contains("Curbside Unavailable!"))
    }

    @Test
    fun theScreenAsksForTheLocationAndOnceAllowedListsTheNearestBranchFirst() {
        val screen = start()
        val main = screen.requireActivity()
        // lastRequestedPermission is the request the screen made while opening.
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions.single())
        shadowOf(main.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // at North Mall: Airport Road is about 11 km away, Downtown about 12 km
        shadowOf(main.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 24.8120; longitude = 46.6400; time = 1 })
        // Granting in the shadow does not call the activity back, so the grant is passed to
        // onRequestPermissionsResult by hand with the request's own code.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf("North Mall", "Airport Road", "Downtown"), names(screen))
    }

    @Test
    fun dineInTakesTheTableNumberWhichTheCartShowsAndTheOrderCarries() {
        val screen = startAndTap { it.dineInButton }
        val main = screen.requireActivity() as MainActivity
        // The table-number dialog is a child of the order-type screen under the tag table_number;
        // pending transactions run first so the lookup finds it.
        val dialog = (screen.childFragmentManager.also { it.executePendingTransactions() }.findFragmentByTag("table_number") as DialogFragment).requireDialog()
        // The dialog's layout is read by position: its first child is the number field, its second
        // the view that confirms it.
        val content = dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (content.getChildAt(0) as EditText).setText("12")
        content.getChildAt(1).performClick()
        row(screen, 0).performClick()
        screen.binding.btnContinue.performClick()
        assertEquals(OrderType.DINE_IN, AppManager.getInstance().getOrderType())
        // The last analytics event names the chosen branch under the order type's key, here DineIn
        // to Downtown.
        val (event, properties) = FirebaseAnalytics.getInstance(main).events.last()
        assertEquals("OrderTypeSelection" to "Downtown", event to properties!!.getString("DineIn"))
        val order = placeOrder(main) { cart ->
            assertEquals(View.VISIBLE to "12", cart.tableNumberCard.visibility to cart.tableNumberText.text.toString())
        }
        // The server's order attributes carry both the type name and the table number typed into
        // the dialog.
        assertEquals("DINE_IN" to "12", order["order-type"].asString to order["table-number"].asString)
    }

    @Test
    fun curbsideListsItsBranchesAndTakesACarWhichTheCartChangesAndTheOrderCarries() {
        val screen = startAndTap { it.curbsideCard }
        val main = screen.requireActivity() as MainActivity
        assertEquals(listOf("Downtown", "North Mall"), names(screen))
        // no car kept yet: the customer's cars, to pick one
        pickCar(main, 0)
        // Row 1 is North Mall, whose id is s3 as the next check shows.
        row(screen, 1).performClick()
        screen.binding.btnContinue.performClick()
        assertEquals(OrderType.CURBSIDE to "s3", AppManager.getInstance().getOrderType() to AppManager.getInstance().getStore().id)
        val order = placeOrder(main) { cart ->
            assertEquals(View.VISIBLE to "ABC 123", cart.carDetailsCard.visibility to cart.plateNumberText.text.toString())
            // Change vehicle opens the car list again; picking car 1 swaps the plate and maker the
            // cart shows.
            cart.changeVehicleText.performClick()
            pickCar(main, 1)
            assertEquals("XYZ 789" to "Nissan", cart.plateNumberText.text.toString() to cart.carMakerNameText.text.toString())
        }
        // The order carries car2, the second car picked, not the first.
        assertEquals("CURBSIDE" to "car2", order["order-type"].asString to order["customer-car"].asString)
    }

    @Test
    fun deliveryPicksTheAddressOnTheMapThenTheOrderIsDelivered() {
        val app = AppManager.getInstance()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The start destination is kept so the end of the delivery path can be checked against it.
        val home = main.navController.currentDestination!!.id
        open(main).binding.deliveryButton.performClick()
        // The delivery option starts the address picker for a result; the same intent builds the
        // picker and later routes its result back.
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        val address = Robolectric.buildActivity(AddressActivity::class.java, picker).setup().get()
        address.findViewById<View>(R.id.confirmLocation).performClick()
        // Confirming before any point is chosen keeps the picker open.
        assertFalse(address.isFinishing)

        address.map.mapClickListener!!.onMapClick(LatLng(24.75, 46.7))
        address.findViewById<View>(R.id.confirmLocation).performClick()
        assertTrue(address.isFinishing)
        // The picker's own result code and data are handed to main as the system would hand them.
        shadowOf(main).receiveResult(picker, shadowOf(address).resultCode, shadowOf(address).resultIntent)
        assertEquals(OrderType.DELIVERY, app.getOrderType())
        // The coordinates are compared as strings, so the tapped 46.7 reads back as "46.7".
        assertEquals("24.75" to "46.7", app.latitude() to app.longitude())
        assertEquals(home, main.navController.currentDestination!!.id)
        // the home tells where the order goes
        val screens = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        screens.executePendingTransactions()
        // The home header joins latitude and longitude with a comma and a space.
        assertEquals("24.75, 46.7", (screens.primaryNavigationFragment as NewMenuHomePageFragment).binding.orderTypeAddressTextView.text.toString())
    }

    @Test
    fun continueWithABranchKeepsItAndLogsThePickupAndLeavingADeliveryCartForPickupAsksFirst() {
        val app = AppManager.getInstance()
        val first = start()
        val main = first.requireActivity() as MainActivity
        // the address map left without a location: the order stays a pickup
        first.binding.deliveryButton.performClick()
        // Canceling the address picker with no data leaves the order type unchanged.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // Row 1 is Airport Road, whose id is s2.
        row(first, 1).performClick()
        first.binding.btnContinue.performClick()
        assertEquals(OrderType.PICKUP, app.getOrderType())
        assertEquals("s2", app.getStore().id)
        val (event, properties) = FirebaseAnalytics.getInstance(main).events.last()
        assertEquals("OrderTypeSelection" to "Airport Road", event to properties!!.getString("Pickup"))
        val home = main.navController.currentDestination!!.id
        assertEquals(R.id.homeFragment, home)

        // A delivery order with one item in the cart sets up the switch to pickup that needs
        // confirming.
        app.setOrderType(OrderType.DELIVERY)
        app.setCartItems(listOf(MenuItem.parse(JSONObject(backend.server.collection("menu-items")[0].toString()))))
        val fragment = pickFirstBranch(main)
        fragment.binding.btnContinue.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Your current Delivery order will be removed"))
        // Until the dialog is answered, the order type and the cart stay as they were.
        assertEquals(OrderType.DELIVERY, app.getOrderType())
        assertEquals(1, app.getCartItems().size)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The switch after the positive button is waited for; then the cart is empty and the
        // screen is back home.
        backend.await { app.getOrderType() == OrderType.PICKUP }
        assertEquals(0, app.getCartItems().size)
        assertEquals(home, main.navController.currentDestination!!.id)
    }
}
