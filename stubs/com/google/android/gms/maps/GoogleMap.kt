package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Stands in for play-services-maps' GoogleMap, whose real one needs Google Play services at run time: it keeps
 * what the app sets (UI settings, markers, camera, style, listeners) and draws nothing.
 */
class GoogleMap internal constructor() {
    val uiSettings = UiSettings()
    val markers = ArrayList<Marker>()

    fun addMarker(options: MarkerOptions): Marker = Marker(options.position, this).also { it.title = options.title; markers.add(it) }

    private var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
    private var mapStyle: MapStyleOptions? = null
    /** The listeners as set (what a tap on the drawn map would reach). */
    var markerClickListener: OnMarkerClickListener? = null
        private set
    var mapClickListener: OnMapClickListener? = null
        private set
    var cameraIdleListener: OnCameraIdleListener? = null
        private set

    fun clear() = markers.clear()

    fun getCameraPosition(): CameraPosition = cameraPosition

    /** Moves the camera at once, then reports it idle, as the real map does when a move ends. */
    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.applyTo(cameraPosition)
        cameraIdleListener?.onCameraIdle()
    }

    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun setMapStyle(style: MapStyleOptions?): Boolean {
        mapStyle = style
        return true
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        mapClickListener = listener
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        cameraIdleListener = listener
    }

    /** Nothing has to load here, so the map counts as loaded at once. */
    fun setOnMapLoadedCallback(callback: OnMapLoadedCallback?) {
        callback?.onMapLoaded()
    }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    fun interface OnMapClickListener {
        fun onMapClick(point: LatLng)
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnMapLoadedCallback {
        fun onMapLoaded()
    }
}

/** Stands in for play-services-maps' CameraUpdate: how a camera update changes the camera. */
class CameraUpdate internal constructor(internal val applyTo: (CameraPosition) -> CameraPosition)

/** Stands in for play-services-maps' CameraUpdateFactory. */
object CameraUpdateFactory {
    @JvmStatic
    fun zoomTo(zoom: Float) = CameraUpdate { CameraPosition(it.target, zoom) }

    @JvmStatic
    fun newLatLng(target: LatLng) = CameraUpdate { CameraPosition(target, it.zoom) }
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
