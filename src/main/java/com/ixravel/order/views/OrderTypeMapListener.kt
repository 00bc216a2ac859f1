package com.ixravel.order.views

import app.branches.ui.ActivityMapCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

/**
 * The order-type map's listener: a tapped point or store marker is centred on the map. The camera's stop needs
 * nothing more: the chosen point is the map's camera target.
 */
class OrderTypeMapListener(private val callback: ActivityMapCallback) :
    GoogleMap.OnMapClickListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    override fun onMapClick(point: LatLng) {
        (callback.activity as OrderTypeActivity).map?.animateCamera(CameraUpdateFactory.newLatLng(point))
    }

    override fun onCameraIdle() {}

    override fun onMarkerClick(marker: Marker): Boolean {
        onMapClick(marker.position ?: return false)
        return true
    }
}
