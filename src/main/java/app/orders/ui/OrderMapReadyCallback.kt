/*
 * Stores the ready map on the OrderFragment, turns off the map toolbar and the my-location button,
 * and turns on zoom controls. It sets the default locale to Arabic when the app language is ar and
 * to English otherwise. It then installs an OrderRefreshListener on the map fragment.
 */
package app.orders.ui

import android.content.res.Configuration
import core.AppSettings
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.ixravel.history.views.OrderFragment
import com.ixravel.history.views.OrderSupportMapFragment
import java.util.Locale

class OrderMapReadyCallback(
    private val fragment: OrderFragment,
    private val mapFragment: OrderSupportMapFragment
) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        fragment.map = map
        map.uiSettings.isMapToolbarEnabled = false
        fragment.map!!.uiSettings.isZoomControlsEnabled = true
        fragment.map!!.uiSettings.isMyLocationButtonEnabled = false
        val lang = if (AppSettings.getInstance().getLanguage() == "ar") "ar" else "en"
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val conf: Configuration =
            fragment.requireActivity().baseContext.resources.configuration
        conf.setLocale(locale)
        mapFragment.refreshListener = OrderRefreshListener(fragment)
    }
}
