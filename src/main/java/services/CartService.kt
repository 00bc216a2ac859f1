package services

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/** The server's cart calls (JSON:API bodies). */
interface CartService {
    /** The cart's figures: subtotal, discount (promo code, campaign, Mukafa'a), charges, total and the campaigns that apply. */
    @POST("cart-calculations")
    fun calculateCart(@HeaderMap params: HashMap<String, String>, @Body body: RequestBody): Call<ResponseBody>

    /** Keeps the cart on the server for the customer's order. */
    @POST("carts")
    fun syncCart(@HeaderMap params: HashMap<String, String>, @Body body: RequestBody): Call<ResponseBody>

    /** The ordering options checkout follows (days an order can be scheduled ahead, notes). */
    @GET("checkout-options")
    fun getCheckoutOptions(@HeaderMap params: HashMap<String, String>): Call<ResponseBody>
}
