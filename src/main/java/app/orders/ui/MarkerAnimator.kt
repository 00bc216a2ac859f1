/*
 * Moves the fragment's map marker from one point to another along the great circle over three
 * seconds, one frame per run. Each run computes the elapsed share of 3000 ms since startTime and
 * places the marker. It then posts itself to the handler again 16 ms later until that share
 * reaches 1.
 */
package app.orders.ui

import android.os.Handler
import android.os.SystemClock
import android.view.animation.LinearInterpolator
import com.google.android.gms.maps.model.LatLng
import com.ixravel.history.views.OrderFragment
import tracking.Accumulator

class MarkerAnimator(
    val startTime: Long,
    val interpolator: LinearInterpolator,
    val fragment: OrderFragment,
    accumulator: Accumulator,
    val from: LatLng,
    val to: LatLng,
    val handler: Handler
) : Runnable {

    /**
     * Last computed raw and interpolated progress, overwritten on every run.
     */
    var fraction: Float = 0f
    var interpolatedFraction: Float = 0f

    override fun run() {
        // Example: 1500 ms after startTime gives 0.5, the midpoint of the arc.
        fraction = (SystemClock.uptimeMillis() - startTime) / 3000.0f
        interpolatedFraction = interpolator.getInterpolation(fraction)
        // Throws if the fragment has no marker.
        val marker = fragment.marker!!
        val progress = interpolatedFraction

        // Spherical interpolation along the great circle between from and to
        var position = from
        val fromLat = Math.toRadians(from.latitude)
        val fromLng = Math.toRadians(from.longitude)
        val toLat = Math.toRadians(to.latitude)
        val toLng = Math.toRadians(to.longitude)
        val cosFromLat = Math.cos(fromLat)
        val cosToLat = Math.cos(toLat)
        val havLat = Math.pow(Math.sin((fromLat - toLat) / 2.0), 2.0)
        val cosProduct = Math.cos(toLat) * Math.cos(fromLat)
        // Central angle between the two points, computed with the haversine formula.
        val angle = Math.asin(
            Math.sqrt(Math.pow(Math.sin((fromLng - toLng) / 2.0), 2.0) * cosProduct + havLat)
        ) * 2.0
        val sinAngle = Math.sin(angle)
        // Below 1e-6 the points coincide or are opposite, and the weights would divide by almost
        // zero. In that case the marker is simply placed at from.
        if (!(sinAngle < 1e-06)) {
            val fromWeight = Math.sin((1.0f - progress) * angle) / sinAngle
            val toWeight = Math.sin(progress * angle) / sinAngle
            val fromComponent = cosFromLat * fromWeight
            val toComponent = cosToLat * toWeight
            val x = Math.cos(toLng) * toComponent + Math.cos(fromLng) * fromComponent
            val y = Math.sin(toLng) * toComponent + Math.sin(fromLng) * fromComponent
            val z = Math.sin(toLat) * toWeight + Math.sin(fromLat) * fromWeight
            val latitude = Math.atan2(z, Math.sqrt(y * y + x * x))
            val longitude = Math.atan2(y, x)
            position = LatLng(Math.toDegrees(latitude), Math.toDegrees(longitude))
        }

        marker.position = position

        if (fraction < 1.0f) {
            handler.postDelayed(this, 16L)
        }
    }
}
