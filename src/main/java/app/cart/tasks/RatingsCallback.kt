package app.cart.tasks

import api.ApiClient
import com.ixravel.main.MainActivity
import com.ixravel.ratings.views.RatingsBottomSheetDialogFragment
import core.AppManager
import endpoints.OrderApi
import network.ApiParams
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/** Sends the stars given to order [orderId] (ApiResponseCallback 4 tells the result) and keeps it as rated. */
class RatingsCallback(private val activity: MainActivity, private val orderId: String) :
    RatingsBottomSheetDialogFragment.Listener {
    override fun onRated(stars: Map<String, Int>) {
        val body = JSONObject().put("data", JSONObject().put("type", "ratings")
            .put("attributes", JSONObject().put("stars", JSONObject(stars))))
        val client = ApiClient.getInstance()
        client.enqueue(
            (client.service as OrderApi).rateOrder(ApiParams.instance.buildParams(), orderId,
                RequestBody.create(MediaType.get("application/vnd.api+json"), body.toString())),
            ApiResponseCallback(activity.presenter, 4)
        )
        AppManager.getInstance().addRatedOrderId(orderId)
    }
}
