/*
 * Tests the branch (store) list screen against the backend server's store and facility data. After
 * open, the store list has loaded, which the test detects by the loading dialog going away. row
 * forces a measure and layout so the RecyclerView creates real holders, and tests read names,
 * selection and details through them. Other checks reach into the presenter's stores and
 * selectedStore, AppManager's saved stores, the map's markers and the intents started for
 * directions.
 */
package com.ixravel.branches

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.main.GatewayActivity
import com.ixravel.solosdk.api.models.objects.Store
import backend.BackendServer
import com.google.gson.JsonParser
import core.AppManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BranchesActivityTest {
    @get:Rule
    val backend = TestBackend()

    /** Opens the screen and waits until the store list has arrived (its loading dialog gone). */
    private fun open(): BranchesActivity {
        val activity = Robolectric.buildActivity(BranchesActivity::class.java).setup().get()
        // The loading dialog stays up until every page of stores has arrived, so its dismissal
        // marks the list as complete.
        backend.await { !ShadowDialog.getLatestDialog().isShowing }
        return activity
    }

    private fun row(activity: BranchesActivity, position: Int): BranchViewHolder {
        activity.list.measure(0, 0)
        // Without a measure and a 720 by 1280 layout the list creates no view holders, and the
        // position lookup would find none.
        activity.list.layout(0, 0, 720, 1280)
        return activity.list.findViewHolderForAdapterPosition(position) as BranchViewHolder
    }

    private fun names(activity: BranchesActivity) = (0 until 3).map { row(activity, it).name.text.toString() }

    @Test
    fun loadsEveryPageWithTheStoresFacilities() {
        val activity = open()
        assertEquals(listOf("Downtown", "Airport Road", "North Mall"), names(activity))
        assertEquals(listOf(listOf("f1", "f2"), listOf("f3"), listOf("f4", "f5")),
            activity.presenter.stores.map { store -> store.facilities.map { it.id } })
        // The sixth row exists but is hidden.
        assertEquals(View.INVISIBLE, row(activity, 5).itemView.visibility)
    }

    @Test
    fun aFacilityTwoStoresOfAPageShareIsInBoth() {
        // The server data is changed before open, so the second store's page also lists f1. The
        // assertion shows the shared facility is linked into both stores rather than only the
        // first.
        backend.server.collection("stores")[1].asJsonObject["relationships"].asJsonObject["facilities"].asJsonObject["data"]
            .asJsonArray.add(JsonParser.parseString("""{"type": "facilities", "id": "f1"}"""))
        assertEquals(listOf(listOf("f1", "f2"), listOf("f1", "f3")),
            open().presenter.stores.take(2).map { store -> store.facilities.map { it.id } })
    }

    @Test
    fun selectingAStoreMakesItTheOneGatewayActivityReads() {
        val activity = open()
        row(activity, 1).itemView.performClick()
        // Tapping a row saves that store, here s2 at position 1, and marks the row as selected.
        assertEquals("s2", AppManager.getInstance().getStore().id)
        assertTrue(row(activity, 1).itemView.isSelected)

        val gateway = Robolectric.buildActivity(GatewayActivity::class.java).setup().get()
        // With a store saved, GatewayActivity starts its next screen with forceLocation set to
        // true.
        assertTrue(shadowOf(gateway).nextStartedActivity.getBooleanExtra("forceLocation", false))
    }

    @Test
    fun errorAnswerShowsTheTranslatedError() {
        AppManager.getInstance().preferences.edit()
            .putString("Translations", """{"an_error_occurred": "Something went wrong"}""")
            .putString(AppManager.KEY_API_BASE_URL, BackendServer.start().apply { stop() }.url).commit()
        Robolectric.buildActivity(BranchesActivity::class.java).setup()
        backend.await { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Something went wrong", dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun detailsButtonShowsTheStoreWithoutChoosingIt() {
        val activity = open()
        row(activity, 2).details.performClick()
        assertEquals(View.VISIBLE, activity.details.visibility)
        assertEquals("North Mall", activity.findViewById<TextView>(R.id.detailsName).text.toString())
        assertEquals("Parking, Wi-Fi", activity.findViewById<TextView>(R.id.detailsFacilities).text.toString())
        // The details button sets the presenter's selected store, but no order store is saved, so
        // it stays null.
        assertEquals("s3", activity.presenter.selectedStore.id)
        assertEquals(null, AppManager.getInstance().getOrderStore())
    }

    @Test
    fun closeButtonClosesTheScreen() {
        val activity = open()
        activity.findViewById<View>(R.id.close).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun locationButtonOrdersTheStoresNearestFirst() {
        val activity = open()
        // Opening the screen asks for fine location; the grant below stands in for the user's
        // answer.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // at North Mall: Airport Road is about 11 km away, Downtown about 12 km
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 24.8120; longitude = 46.6400; time = 1 })
        // A store with an empty latitude cannot be measured, and it ends up last after sorting
        // even though it was added first.
        val noCoordinates = Store().apply { id = "s0"; attributes.lat = "" }
        activity.presenter.stores.add(0, noCoordinates)
        activity.findViewById<View>(R.id.location).performClick()
        assertEquals(listOf("North Mall", "Airport Road", "Downtown"), names(activity))
        assertEquals(noCoordinates, activity.presenter.stores.last())
    }

    @Test
    fun theMapsFirstReadyLoadsTheStoresAndAMarkerTapChoosesItsBranch() {
        val activity = open()
        val map = activity.map
        assertEquals(listOf(false, true, false),
            map.uiSettings.run { listOf(isMapToolbarEnabled, isZoomControlsEnabled, isMyLocationButtonEnabled) })
        // Marker titles are the stores' list positions as text, so marker 2 is North Mall, at
        // latitude 24.812.
        assertEquals(listOf("0", "1", "2"), map.markers.map { it.title })
        assertEquals(24.812, map.markers[2].position!!.latitude, 1e-9)

        // The listener returns true to consume the tap, and it saves s3 and selects the matching
        // row, as a row tap would.
        assertTrue(map.markerClickListener!!.onMarkerClick(map.markers[2]))
        assertEquals("s3", AppManager.getInstance().getStore().id)
        assertTrue(row(activity, 2).itemView.isSelected)
    }

    @Test
    fun directionsLeadToTheStoreFromTheDeliveryPointOnceLocationIsAllowed() {
        val activity = open()
        row(activity, 2).details.performClick()
        val directions = activity.findViewById<TextView>(R.id.detailsDirections)
        assertEquals("Directions", directions.text.toString())
        directions.performClick()
        val way = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("www.google.com", way.authority)
        // Without location permission the maps link has only a destination, North Mall's
        // coordinates, with driving mode and api=1, and no origin.
        assertEquals(listOf("1", "driving", "24.8120,46.6400", null),
            listOf("api", "travelmode", "destination", "origin").map { way.getQueryParameter(it) })

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // allowed, but no position kept yet: still no start
        directions.performClick()
        assertEquals(null, shadowOf(activity).nextStartedActivity.data!!.getQueryParameter("origin"))
        AppManager.getInstance().preferences.edit()
            .putString("OrderDeliveryLatitude", "24.7").putString("OrderDeliveryLongitude", "46.6").commit()
        // Once a delivery point is stored, its coordinates become the origin, here 24.7,46.6.
        directions.performClick()
        assertEquals("24.7,46.6", shadowOf(activity).nextStartedActivity.data!!.getQueryParameter("origin"))
    }
}
