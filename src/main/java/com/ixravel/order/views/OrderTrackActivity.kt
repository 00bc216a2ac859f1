package com.ixravel.order.views

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import com.google.android.gms.maps.GoogleMap
import com.ixravel.base.BaseActivity

/**
 * The order-tracking screen: its map (zoomed out once, to 12, after the camera first stops) and the customer's
 * location while the screen follows it.
 */
class OrderTrackActivity : BaseActivity(), LocationListener {
    lateinit var map: GoogleMap
    var shouldAdjustZoom = true
    var location: Location? = null
        private set

    /** Follows the device's location (GPS) once the location permission is granted. */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        (getSystemService(LOCATION_SERVICE) as LocationManager)
            .requestLocationUpdates(LocationManager.GPS_PROVIDER, 10_000L, 10f, this)
    }

    override fun onLocationChanged(location: Location) {
        this.location = location
    }
}
