package holders

import app.branches.ui.ActivityMapCallback
import com.google.android.gms.maps.GoogleMap

/**
 * A holder whose [kind] picks its role: 18 is the pickup-branch map's loaded callback (the
 * screen's loading dialog closes); 26 and 27 hold a device-fingerprinting library's codec list and package manager
 * sources (SystemServiceProvider).
 */
class ListHolder(@JvmField val target: Any?, @JvmField val kind: Int) : GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        if (kind == 18) (target as ActivityMapCallback).activity.dismissDialogs()
    }
}
