package com.google.android.gms.maps.model

import com.google.android.gms.maps.GoogleMap

/** Stands in for play-services-maps' Marker: what the app set on it, nothing drawn. */
class Marker internal constructor(var position: LatLng?, private val map: GoogleMap? = null) {
    var shown = true
        private set
    var label: Any? = null
        private set
    var title: String? = null

    fun setVisible(visible: Boolean) {
        shown = visible
    }

    fun setTag(tag: Any?) {
        label = tag
    }

    /** Takes the marker off its map. */
    fun remove() {
        map?.markers?.remove(this)
    }
}

/** Stands in for play-services-maps' MarkerOptions (its fields as the code sets them). */
class MarkerOptions {
    var position: LatLng? = null
    var title: String? = null
    var icon: BitmapDescriptor? = null
    var anchorU = 0.5f
    var anchorV = 1f

    fun position(position: LatLng): MarkerOptions = apply { this.position = position }

    fun title(title: String?): MarkerOptions = apply { this.title = title }
}

/** Stands in for play-services-maps' BitmapDescriptor: a marker's icon. */
class BitmapDescriptor(val bitmap: android.graphics.Bitmap)
