package com.ixravel.order.views

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.ixravel.TestBackend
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

@RunWith(RobolectricTestRunner::class)
class AddressActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun theLoadedMapGoesToTheDeviceThenATapOrTheCamerasStopPicksTheLocation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 24.71; longitude = 46.67; time = 1 })
        val activity = Robolectric.buildActivity(AddressActivity::class.java).setup().get()
        val map = activity.map
        assertEquals(LatLng(24.71, 46.67), map.getCameraPosition().target)
        val presenter = activity.presenter as OrderPresenterImpl
        assertEquals(null, presenter.location)

        val tapped = LatLng(24.75, 46.7)
        map.mapClickListener!!.onMapClick(tapped)
        assertEquals(tapped, presenter.location)
        assertEquals(tapped, map.getCameraPosition().target)
        assertTrue(activity.pinView.translationY < 0)

        activity.pinView.translationY = 0f
        activity.ignoreCameraIdle = true
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(24.8, 46.64)))
        assertEquals(LatLng(24.8, 46.64), presenter.location)
        assertFalse(activity.ignoreCameraIdle)
        assertEquals(0f, activity.pinView.translationY)
    }
}
