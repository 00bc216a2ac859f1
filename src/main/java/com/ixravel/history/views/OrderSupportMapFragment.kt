package com.ixravel.history.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.orders.ui.OrderMapTouchInterceptor
import app.ui.refresh.RefreshListener
import com.google.android.gms.maps.SupportMapFragment

/** The order screen's map: keeps its gestures from the scrolling screen and asks for fresh data when it resumes. */
class OrderSupportMapFragment : SupportMapFragment() {
    /** The order screen that shows this map. */
    class Holder {
        var fragment: OrderFragment? = null
    }

    val holder = Holder()
    var refreshListener: RefreshListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        OrderMapTouchInterceptor(this, requireActivity()).apply {
            addView(super.onCreateView(inflater, container, savedInstanceState))
        }

    override fun onResume() {
        super.onResume()
        refreshListener?.onRefresh()
    }
}
