/*
 * When the rating sheet reports stars, queues a request whose body nests them as a stars object
 * under "ratings", answered through the main presenter, then records the order id in AppManager.
 */
package app.cart.tasks

import api.ApiClient
import com.ixravel.main.MainActivity
import com.ixravel.ratings.views.RatingsBottomSheetDialogFragment
import core.AppManager
import endpoints.OrderApi
import network.ApiParams
import org.json.JSONObject

/** Sends the stars given to order [orderId] (ApiResponseCallback 4 tells the result) and keeps it as rated. */
class RatingsCallback(private val activity: MainActivity, private val orderId: String) :
    RatingsBottomSheetDialogFragment.Listener {
    override fun onRated(stars: Map<String, Int>) {
        val client = ApiClient.getInstance()
        client.enqueue(
            (client.service as OrderApi).rateOrder(ApiParams.instance.buildParams(), orderId,
                ApiClient.jsonApiBody("ratings", JSONObject().put("stars", JSONObject(stars)))),
            ApiResponseCallback(activity.presenter, 4)
        )
        // The id is recorded as soon as the request is queued, not when ApiResponseCallback 4
        // answers, so a failed send leaves it recorded too.
        AppManager.getInstance().addRatedOrderId(orderId)
    }
}
