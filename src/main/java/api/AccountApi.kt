package api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The server's calls about the customer, the guest and the device, and the brand's settings (ApiClient's own calls). */
interface AccountApi {
    @GET("customers/{id}")
    fun getCustomerDetails(@HeaderMap params: HashMap<String, String>, @Path("id") customerId: String): Call<ResponseBody>

    /** Changes the customer's attributes (e.g. the language). */
    @PATCH("customers/{id}")
    fun updateCustomer(@HeaderMap params: HashMap<String, String>, @Path("id") customerId: String, @Body body: RequestBody): Call<ResponseBody>

    @GET("customers/{id}/addresses")
    fun getAddresses(@HeaderMap params: HashMap<String, String>, @Path("id") customerId: String): Call<ResponseBody>

    @POST("customers/{id}/addresses")
    fun createAddress(@HeaderMap params: HashMap<String, String>, @Path("id") customerId: String, @Body body: RequestBody): Call<ResponseBody>

    /** The guest's record (device, mobile, customer, language), made on first use. */
    @PATCH("guests/{key}")
    fun updateGuest(@HeaderMap params: HashMap<String, String>, @Path("key") guestKey: String, @Body body: RequestBody): Call<ResponseBody>

    @POST("devices")
    fun registerDevice(@HeaderMap params: HashMap<String, String>, @Body body: RequestBody): Call<ResponseBody>

    @DELETE("push-tokens/{token}")
    fun removeToken(@HeaderMap params: HashMap<String, String>, @Path("token") token: String): Call<ResponseBody>

    @GET("promotions")
    fun getPromotions(@HeaderMap params: HashMap<String, String>): Call<ResponseBody>

    @GET("payment-settings/{gateway}")
    fun getPaymentSettings(@HeaderMap params: HashMap<String, String>, @Path("gateway") gateway: String): Call<ResponseBody>

    @GET("settings")
    fun getSettings(@HeaderMap params: HashMap<String, String>): Call<ResponseBody>

    /** The app's texts in [language]: a JSON array of {"key", "value"}. */
    @GET("translations")
    fun getTranslations(@HeaderMap params: HashMap<String, String>, @Query("language") language: String): Call<ResponseBody>

    /** Asks the server to send the customer with [body]'s email a password reset. */
    @POST("customers/password-resets")
    fun resetPassword(@HeaderMap params: HashMap<String, String>, @Body body: RequestBody): Call<ResponseBody>

    /** The customer's feedback ([body]: its text and image). */
    @POST("feedback")
    fun sendFeedback(@HeaderMap params: HashMap<String, String>, @Body body: RequestBody): Call<ResponseBody>

    @GET("customers/{id}/loyalty")
    fun getLoyalty(@HeaderMap params: HashMap<String, String>, @Path("id") customerId: String): Call<ResponseBody>

    /** Spends [body]'s points of the customer's loyalty balance. */
    @POST("customers/{id}/loyalty/redeem")
    fun redeemPoints(@HeaderMap params: HashMap<String, String>, @Path("id") customerId: String, @Body body: RequestBody): Call<ResponseBody>
}
