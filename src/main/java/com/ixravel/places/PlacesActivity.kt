package com.ixravel.places

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.ixravel.base.BaseActivity
import locationclient.ContextLocationProvider

/** The place picker: the map's centre, where the camera stops, is the picked location (ActivityMapCallback 3). */
class PlacesActivity : BaseActivity() {
    lateinit var map: GoogleMap
    val presenter = PlacesPresenter()

    /** Set to let the next camera stop pass unreported; cleared when a stop clears the picked place. */
    var ignoreCameraIdle = false
    var placeSelected = false

    /** Moves the map to the device's location; its camera stop reports the location. */
    fun showCurrentLocation() {
        val location = ContextLocationProvider(this).lastLocation() ?: return
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude)))
    }

    /** The location settings allow a fix (CallbackDispatcher's settings check). */
    fun startLocationUpdates() = showCurrentLocation()
}

/** Holds the location picked on the map. */
class PlacesPresenter {
    var location: LatLng? = null
        private set

    fun onLocationChanged(latLng: LatLng) {
        location = latLng
    }
}
