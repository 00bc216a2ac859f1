package endpoints

import com.google.gson.JsonObject
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The server's order calls (JSON:API resources of type "orders"). */
interface OrderApi {
    /** What the order [orderId] can be rated on (resources of type "ratings"). */
    @GET("ratings")
    fun getRatings(
        @HeaderMap params: HashMap<String, String>,
        @Query("filter[order]") orderId: String,
    ): Call<ResponseBody>

    /** The resources the order [orderId] links to under [relation] (e.g. the "ratings" it was given). */
    @GET("orders/{id}/{relation}")
    fun getOrderRelation(
        @HeaderMap params: HashMap<String, String>,
        @Path("id") orderId: String,
        @Path("relation") relation: String,
    ): Call<ResponseBody>

    /** The customer's orders, newest first, [pageSize] to a page; "meta.pagination.total" counts them all. */
    @GET("orders")
    fun getOrders(
        @HeaderMap params: HashMap<String, String>,
        @Query("page[size]") pageSize: Int,
    ): Call<ResponseBody>

    @GET("orders/{id}")
    fun getOrder(@HeaderMap params: HashMap<String, String>, @Path("id") orderId: String): Call<ResponseBody>

    @POST("orders/{id}/cancel")
    fun cancelOrder(@HeaderMap params: HashMap<String, String>, @Path("id") orderId: String): Call<ResponseBody>

    /** Changes the order's attributes, e.g. {"order-status": "customer-arrived"}. */
    @PATCH("orders/{id}")
    fun updateOrderStatus(
        @HeaderMap params: HashMap<String, String>,
        @Path("id") orderId: String,
        @Body attributes: JsonObject,
    ): Call<ResponseBody>

    /** Rates the order: {"data": {"type": "ratings", "attributes": {"stars": {rating id: stars}}}}. */
    @POST("orders/{id}/ratings")
    fun rateOrder(@HeaderMap params: HashMap<String, String>, @Path("id") orderId: String, @Body body: RequestBody): Call<ResponseBody>

    /** Places an order: {"data": {"type": "orders", "attributes": the cart's items, order type, store, notes, …}}. */
    @POST("orders")
    fun createOrder(@HeaderMap params: HashMap<String, String>, @Body body: RequestBody): Call<ResponseBody>
}
