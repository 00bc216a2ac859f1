package app.ratings

import com.ixravel.solosdk.api.models.objects.Rating

/** The things of an order the customer can rate. */
class RatingsPresenter {
    val ratings = ArrayList<Rating>()
}
