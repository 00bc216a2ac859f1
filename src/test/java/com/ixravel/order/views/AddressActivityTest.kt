/*
 * Robolectric tests of AddressActivity, the map screen that picks a delivery location and manages
 * the customer's saved addresses. The first test gives the device a fine-location permission and a
 * last known GPS fix, then checks that the map starts there and that a map tap or a camera stop
 * hands the point to the OrderPresenterImpl. The second signs in, walks from the home's account
 * tile through AccountActivity to the address screen, and lists, shows, adds and deletes addresses
 * on the test server.
 */
package com.ixravel.order.views

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.account.views.AccountActivity
import com.ixravel.launch
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.signIn
import orderpresenter.OrderPresenterImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class AddressActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theLoadedMapGoesToTheDeviceThenATapOrTheCamerasStopPicksTheLocation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The fix is the last known GPS location, at 24.71, 46.67, so the camera can start there
        // without waiting for an update.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 24.71; longitude = 46.67; time = 1 })
        val activity = Robolectric.buildActivity(AddressActivity::class.java).setup().get()
        val map = activity.map
        assertEquals(LatLng(24.71, 46.67), map.getCameraPosition().target)
        val presenter = activity.presenter as OrderPresenterImpl
        // The device's location only moves the camera; no point is picked until the user taps or
        // the camera stops.
        assertEquals(null, presenter.location)

        val tapped = LatLng(24.75, 46.7)
        // A tap both picks the point and centres the camera on it, and the pin is lifted above its
        // rest place.
        map.mapClickListener!!.onMapClick(tapped)
        assertEquals(tapped, presenter.location)
        assertEquals(tapped, map.getCameraPosition().target)
        assertTrue(activity.pinView.translationY < 0)

        activity.pinView.translationY = 0f
        // Even with this flag set, the camera's stop picks the new point, clears the flag and
        // leaves the pin at rest.
        activity.ignoreCameraIdle = true
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(24.8, 46.64)))
        assertEquals(LatLng(24.8, 46.64), presenter.location)
        assertFalse(activity.ignoreCameraIdle)
        assertEquals(0f, activity.pinView.translationY)
    }

    @Test
    fun fromTheAccountTheCustomersAddressesAreListedShownDeletedAndAddedFromTheMap() {
        signIn()
        val main = launch()
        val home = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .primaryNavigationFragment as NewMenuHomePageFragment
        home.binding.accountLayout.performClick()
        // Robolectric only queues started intents, so each next screen is built from the intent
        // the previous one started.
        val account = Robolectric.buildActivity(AccountActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        account.findViewById<View>(R.id.addresses).performClick()
        val activity = Robolectric.buildActivity(AddressActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()
        val list = activity.list
        // Waits until the row's view holder is bound before returning its view; the test fails on
        // !! if it never is.
        fun row(position: Int): ViewGroup {
            backend.await { list.findViewHolderForAdapterPosition(position) != null }
            return list.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup
        }
        // Each row's first child holds its label and address text.
        fun texts() = (0 until list.adapter!!.itemCount).map { ((row(it).getChildAt(0)) as TextView).text.toString() }
        backend.await { list.adapter!!.itemCount == 1 }
        // The signed-in customer has one saved address, shown as "label: address".
        assertEquals(listOf("Home: 12 Olaya Street, Riyadh"), texts())

        // a row tapped (its label's action): the map goes to its address
        row(0).performClick()
        // Tapping a row moves the camera to that address's stored coordinates.
        assertEquals(LatLng(24.6951, 46.6853), activity.map.getCameraPosition().target)

        // a point picked on the map and confirmed: a new address on the server, listed
        activity.map.mapClickListener!!.onMapClick(LatLng(24.75, 46.7))
        activity.findViewById<View>(R.id.confirmLocation).performClick()
        backend.await { list.adapter!!.itemCount == 2 }
        assertEquals("Other: 24.75, 46.7", texts()[1])
        assertEquals(2, backend.server.collection("customer-addresses").size())
        // Opened from the account, the screen stays open after the new address is confirmed.
        assertFalse(activity.isFinishing)

        // the first row's delete, confirmed: gone from the server and the list
        row(0).getChildAt(1).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        backend.await { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Other: 24.75, 46.7"), texts())
        // Only the "Other" address is left on the server after the delete.
        assertEquals(listOf("Other"), backend.server.collection("customer-addresses")
            .map { it.asJsonObject["attributes"].asJsonObject["label"].asString })
    }
}
