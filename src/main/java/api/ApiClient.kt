package api

import android.os.Handler
import android.os.Looper
import app.relay.ResultHandler
import core.AppManager
import network.ApiParams
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * The app's one HTTP client: Retrofit over OkHttp to the server at the base-URL setting
 * ([AppManager.getApiBaseUrl]). [service] implements every service interface in [SERVICES]; callers cast it
 * to the one they call and hand the call to [enqueue] with their [ResultHandler].
 */
class ApiClient private constructor(val baseUrl: String) {
    private val retrofit = Retrofit.Builder().baseUrl(baseUrl).build()
    private val services = SERVICES.associateWith { retrofit.create(it) as Any }

    /** All the service interfaces at once (Retrofit makes one object per interface; this proxy picks it). */
    val service: Any = Proxy.newProxyInstance(ApiClient::class.java.classLoader, SERVICES) { _, method, args ->
        try {
            method.invoke(services[method.declaringClass] ?: retrofit, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    /**
     * Sends the call; on the main thread gives the callback the response as JSON: a body that is a JSON array
     * as {"translations": [...]}, an empty body as "", an error status as its error body (a JSONObject), and
     * a failed call or unreadable body as the exception.
     */
    fun enqueue(call: Call<ResponseBody>, callback: ResultHandler) {
        val main = Handler(Looper.getMainLooper())
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val result: Any = try {
                    val text = (if (response.isSuccessful) response.body() else response.errorBody())?.string()
                    when {
                        !response.isSuccessful -> JSONObject(text ?: "")
                        text == null -> ""
                        text.startsWith("[") -> JSONObject().put("translations", JSONArray(text))
                        else -> JSONObject(text)
                    }
                } catch (e: IOException) {
                    e
                } catch (e: JSONException) {
                    e
                }
                main.post {
                    if (response.isSuccessful && result !is Exception) callback.onSuccess(result)
                    else callback.onError(result)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                main.post { callback.onError(t) }
            }
        })
    }

    /** Uploads the device's push token with the user's language (SettingsFetcher kind 3). */
    fun submit(token: String, language: String, callback: ResultHandler) = enqueue(
        (service as SessionApi).submitToken(ApiParams.instance.buildParams(), jsonApi("push-tokens", "token" to token, "language" to language)),
        callback
    )

    /** Asks the server for a session on [route] (SettingsFetcher's other kinds). */
    fun request(route: String, callback: ResultHandler) = enqueue(
        (service as SessionApi).requestSession(ApiParams.instance.buildParams(), jsonApi("sessions", "route" to route)), callback
    )

    /** A JSON:API request body: {"data": {"type": type, "attributes": {...}}}. */
    private fun jsonApi(type: String, vararg attributes: Pair<String, String>): RequestBody = RequestBody.create(
        MediaType.get("application/vnd.api+json"),
        JSONObject().put("data", JSONObject().put("type", type).put("attributes", JSONObject(mapOf(*attributes)))).toString()
    )

    companion object {
        /** The service interfaces [service] implements: a new one is added here. */
        private val SERVICES = arrayOf<Class<*>>(
            NotificationApi::class.java,
            endpoints.OrderApi::class.java,
            StoreApi::class.java,
            apiservice.MenuService::class.java,
            SessionApi::class.java,
        )

        private var instance: ApiClient? = null

        /** The client for the current base-URL setting (made anew when the setting changes). */
        @JvmStatic
        fun getInstance(): ApiClient {
            val url = AppManager.getInstance().getApiBaseUrl()
            return instance?.takeIf { it.baseUrl == url } ?: ApiClient(url).also { instance = it }
        }

        /** The client that uploads the push token (SettingsFetcher). */
        @JvmStatic
        fun reportClient() = getInstance()

        /** The client of the session requests (SettingsFetcher). */
        @JvmStatic
        fun sessionClient() = getInstance()
    }

    /** Sends the call like [enqueue] (the same answer on the main thread). */
    fun execute(call: Call<ResponseBody>, callback: ResultHandler) = enqueue(call, callback)
}
