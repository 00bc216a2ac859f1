package com.google.android.gms.maps

import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Stands in for play-services-maps' GoogleMap, whose real one needs Google Play services at run time: it keeps
 * what the app sets (UI settings, markers) and draws nothing.
 */
class GoogleMap internal constructor() {
    val uiSettings = UiSettings()
    val markers = ArrayList<Marker>()

    fun addMarker(options: MarkerOptions): Marker = Marker(options.position).also { markers.add(it) }
}

/** Stands in for play-services-maps' UiSettings: the settings as set. */
class UiSettings {
    var isMapToolbarEnabled = true
    var isZoomControlsEnabled = false
    var isMyLocationButtonEnabled = true
}

/** Stands in for play-services-maps' OnMapReadyCallback. */
fun interface OnMapReadyCallback {
    fun onMapReady(map: GoogleMap)
}
