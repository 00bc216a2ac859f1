package endpoints

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/** The server's order calls (JSON:API resources of type "orders"). */
interface OrderApi {
    @GET("orders/{id}")
    fun getOrder(@HeaderMap params: HashMap<String, String>, @Path("id") orderId: String): Call<ResponseBody>

    @POST("orders/{id}/cancel")
    fun cancelOrder(@HeaderMap params: HashMap<String, String>, @Path("id") orderId: String): Call<ResponseBody>
}
