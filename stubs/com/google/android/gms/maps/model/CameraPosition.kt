package com.google.android.gms.maps.model

/** Stands in for play-services-maps' CameraPosition (the maps SDK is not used here, see GoogleMap). */
class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float)

/** Stands in for play-services-maps' MapStyleOptions: the style JSON. */
class MapStyleOptions(val json: String)

/** Stands in for play-services-maps' RuntimeRemoteException: a failed call to the maps service. */
class RuntimeRemoteException(e: android.os.RemoteException) : RuntimeException(e)
