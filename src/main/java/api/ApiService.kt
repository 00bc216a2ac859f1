package api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query

/** The server's account calls: the customer's orders, and closing the account. */
interface ApiService {
    /** The customer's orders, sorted by date ("desc": newest first), one page of them. */
    @GET("customers/{id}/orders")
    fun getOrders(
        @HeaderMap params: HashMap<String, String>,
        @Path("id") customerId: String,
        @Query("sort") sort: String,
        @Query("page[number]") page: Int,
    ): Call<ResponseBody>

    /** Deletes the signed-in customer's account (the customer is the one the params name). */
    @DELETE("customers/me")
    fun deleteAccount(@HeaderMap params: HashMap<String, String>): Call<ResponseBody>
}
