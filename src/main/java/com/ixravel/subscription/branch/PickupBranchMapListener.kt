package com.ixravel.subscription.branch

import app.branches.ui.ActivityMapCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/** A branch marker's tap on the pickup-branch map centres the map on that branch. */
class PickupBranchMapListener(private val callback: ActivityMapCallback) : GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        val position = marker.position ?: return false
        (callback.activity as PickupBranchActivity).map.animateCamera(CameraUpdateFactory.newLatLng(position))
        return true
    }
}
