package api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/** The push-token upload and the session request (SettingsFetcher through ApiClient.submit / request). */
interface SessionApi {
    @POST("push-tokens")
    fun submitToken(@HeaderMap params: HashMap<String, String>, @Body body: RequestBody): Call<ResponseBody>

    @POST("sessions")
    fun requestSession(@HeaderMap params: HashMap<String, String>, @Body body: RequestBody): Call<ResponseBody>
}
