package app.cart.tasks

import com.google.gson.reflect.TypeToken
import com.ixravel.solosdk.api.models.objects.Rating

/** The Gson type of a list of ratings. */
class RatingListToken : TypeToken<List<Rating>>()
