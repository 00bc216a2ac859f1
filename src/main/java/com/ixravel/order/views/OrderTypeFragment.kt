package com.ixravel.order.views

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import base.BaseFragment
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The order-type screen (pickup, delivery, …): here what OrderTypeDialogAction calls, its analytics event and
 * its loading dialog; its content comes with the order-type screen.
 */
class OrderTypeFragment : BaseFragment() {
    var loadingDialog: DialogFragment? = null

    /** Logs [name] with [properties], [currency] and [value] to analytics. */
    fun logEvent(name: String, properties: HashMap<String, String>, currency: String, value: Double) {
        val params = Bundle()
        properties.forEach { (key, text) -> params.putString(key, text) }
        params.putString("currency", currency)
        params.putDouble("value", value)
        FirebaseAnalytics.getInstance(requireContext()).logEvent(name, params)
    }
}
