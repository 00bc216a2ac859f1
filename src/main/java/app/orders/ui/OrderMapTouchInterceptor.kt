/*
 * Wraps a map fragment's view and dispatches every event normally. When a finger goes down or up,
 * it first asks the order fragment's map container not to let its parents intercept the gesture.
 */
package app.orders.ui

import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.ixravel.history.views.OrderSupportMapFragment

class OrderMapTouchInterceptor(val mapFragment: OrderSupportMapFragment, activity: FragmentActivity) : FrameLayout(activity) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Throws if the holder has no fragment at that moment.
                mapFragment.holder.fragment!!.binding.mapContainer.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                mapFragment.holder.fragment!!.binding.mapContainer.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
