package auth

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/** The server's sign-in calls (AuthPresenter); each answers with the customer ({"data": customer, "meta": {"token"}}). */
interface AuthApi {
    @POST("customers/login")
    fun login(@HeaderMap params: HashMap<String, String>, @Body body: RequestBody): Call<ResponseBody>

    @POST("customers")
    fun register(@HeaderMap params: HashMap<String, String>, @Body body: RequestBody): Call<ResponseBody>

    /** A sign-in with another provider's account ("google", "facebook"). */
    @POST("customers/social-login")
    fun socialLogin(@HeaderMap params: HashMap<String, String>, @Body body: RequestBody): Call<ResponseBody>

    /** Checks the code the server sent to the customer's mobile; a right one verifies the account. */
    @POST("customers/{id}/verify")
    fun verify(@HeaderMap params: HashMap<String, String>, @Path("id") customerId: String, @Body body: RequestBody): Call<ResponseBody>
}
