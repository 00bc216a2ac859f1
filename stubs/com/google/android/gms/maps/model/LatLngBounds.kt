package com.google.android.gms.maps.model

/** Stands in for play-services-maps' LatLngBounds (the maps SDK is not used here, see GoogleMap): its two corners. */
data class LatLngBounds(@JvmField val southwest: LatLng, @JvmField val northeast: LatLng)
