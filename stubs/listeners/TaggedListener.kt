// Stands in for a group of library listeners merged into one class (target, kind): Retrofit's
// CompletableFuture response callback (kind 4: completes the future with the response), the location-callback
// holder of play-services-location and uCrop's transform listener (both only carry their target).
package listeners

import android.location.LocationListener
import java.util.concurrent.CompletableFuture
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TaggedListener(@JvmField val target: Any?, @JvmField val kind: Int) : Callback<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (target as CompletableFuture<Any?>).complete(response)
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (target as CompletableFuture<*>).completeExceptionally(t)
    }
}

/** Stands in for play-services-location's tracker that hands each location to its listener. */
class LocationTracker(@JvmField val locationListener: LocationListener)
