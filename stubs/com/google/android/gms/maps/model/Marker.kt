package com.google.android.gms.maps.model

/** Stands in for play-services-maps' Marker: the position as set, nothing drawn. */
class Marker internal constructor(var position: LatLng?)

/** Stands in for play-services-maps' MarkerOptions. */
class MarkerOptions {
    var position: LatLng? = null
        private set

    fun position(position: LatLng): MarkerOptions = apply { this.position = position }
}
