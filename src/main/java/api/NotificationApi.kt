package api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

/** The server's notification calls (JSON:API resources of type "notifications"). */
interface NotificationApi {
    @GET("notifications/{id}")
    fun getNotification(
        @HeaderMap params: HashMap<String, String>,
        @Path("id") notificationId: String,
    ): Call<ResponseBody>

    /** The signed-in customer's notifications. */
    @GET("notifications")
    fun getNotifications(@HeaderMap params: HashMap<String, String>): Call<ResponseBody>

    /** Deletes the notification [id], or all of the customer's with "all". */
    @DELETE("notifications/{id}")
    fun removeNotifications(@HeaderMap params: HashMap<String, String>, @Path("id") id: String): Call<ResponseBody>
}
