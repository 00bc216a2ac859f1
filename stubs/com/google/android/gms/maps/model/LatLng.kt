package com.google.android.gms.maps.model

/** Stands in for play-services-maps' LatLng (the maps SDK is not used here, see GoogleMap). */
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
