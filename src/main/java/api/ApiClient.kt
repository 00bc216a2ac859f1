package api

import android.os.Handler
import android.os.Looper
import app.feedback.DispatchWrapper
import app.relay.ResultHandler
import apiservice.MenuService
import auth.AuthApi
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.ixravel.solosdk.api.models.objects.OrderSettings
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerAddressBody
import core.AppManager
import core.AppSettings
import endpoints.OrderApi
import json.GsonProvider
import network.ApiParams
import settings.ReportManager
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Retrofit
import services.AddressService
import services.CartService
import services.ContentService
import services.CustomerService
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.lang.reflect.Type

/**
 * The app's one HTTP client: Retrofit over OkHttp to the server at the base-URL setting
 * ([AppManager.getApiBaseUrl]). [service] implements every service interface in [SERVICES]; callers cast it
 * to the one they call and hand the call to [enqueue] with their [ResultHandler].
 */
class ApiClient private constructor(val baseUrl: String) {
    // answers arrive on the main thread, as Retrofit delivers them on Android
    private val retrofit = Retrofit.Builder().baseUrl(baseUrl).callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .addConverterFactory(object : Converter.Factory() {
        // a body that is no RequestBody (e.g. a Gson JsonObject) is sent as its JSON
        override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>,
            methodAnnotations: Array<Annotation>, retrofit: Retrofit) =
            Converter<Any, RequestBody> { RequestBody.create(JSON_API, GsonProvider.getGson().toJson(it)) }
    }).build()
    private val services = SERVICES.associateWith { retrofit.create(it) as Any }

    /** All the service interfaces at once (Retrofit makes one object per interface; this proxy picks it). */
    @JvmField
    val service: Any = Proxy.newProxyInstance(ApiClient::class.java.classLoader, SERVICES) { _, method, args ->
        try {
            method.invoke(services[method.declaringClass] ?: retrofit, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    /** Sends the call; DispatchWrapper's adapter gives [callback] the response as JSON on the main thread. */
    fun enqueue(call: Call<ResponseBody>, callback: ResultHandler) = call.enqueue(DispatchWrapper(callback, 0))

    /** Uploads the device's push token with the user's language (SettingsFetcher kind 3). */
    fun sendToken(token: String, language: String, callback: ResultHandler) = submit(token, language, callback)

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
    private fun jsonApi(type: String, vararg attributes: Pair<String, Any?>) = jsonApiBody(type, JSONObject(mapOf(*attributes)))

    companion object {
        private val JSON_API = MediaType.get("application/vnd.api+json")

        /** A JSON:API request body: {"data": {"type": [type], "attributes": [attributes]}}. */
        @JvmStatic
        fun jsonApiBody(type: String, attributes: JSONObject): RequestBody =
            RequestBody.create(JSON_API, JSONObject().put("data", JSONObject().put("type", type).put("attributes", attributes)).toString())

        /** The service interfaces [service] implements: a new one is added here (no two may share a method signature). */
        private val SERVICES = arrayOf<Class<*>>(
            AccountApi::class.java,
            ApiService::class.java,
            NotificationApi::class.java,
            OrderApi::class.java,
            StoreApi::class.java,
            MenuService::class.java,
            SessionApi::class.java,
            AuthApi::class.java,
            AddressService::class.java,
            CartService::class.java,
            ContentService::class.java,
            CustomerService::class.java,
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

        // The server's other parts are reached through the same client.
        @JvmStatic
        fun getDeviceInstance() = getInstance()

        @JvmStatic
        fun getCustomerClient() = getInstance()

        @JvmStatic
        fun contentClient() = getInstance()

        @JvmStatic
        fun getPromotionsClient() = getInstance()

        @JvmStatic
        fun addresses() = getInstance()

        @JvmStatic
        fun notifications() = getInstance()

        @JvmStatic
        fun orders() = getInstance()

        @JvmStatic
        fun getPaymentClient() = getInstance()

        @JvmStatic
        fun getSettingsClient() = getInstance()
    }

    /** Sends the call like [enqueue] (the same answer on the main thread). */
    fun execute(call: Call<ResponseBody>, callback: ResultHandler) = enqueue(call, callback)

    private val account get() = service as AccountApi
    private val params get() = ApiParams.instance.buildParams()

    /** The signed-in customer's addresses ([params]: the request headers). */
    fun fetchAddresses(params: HashMap<String, String>, callback: ResultHandler) =
        enqueue(account.getAddresses(params, ReportManager.getInstance().getUserKey()), callback)

    fun fetchCustomerDetails(customerId: String, callback: ResultHandler) = enqueue(account.getCustomerDetails(params, customerId), callback)

    fun createCustomerAddress(body: CreateCustomerAddressBody, customerId: String, callback: ResultHandler) = enqueue(
        account.createAddress(params, customerId, jsonApiBody("customer-addresses", JSONObject(GsonProvider.getGson().toJson(body)))),
        callback
    )

    /** A page (from "1") of the customer's orders, newest first. */
    fun fetchCustomerOrders(customerId: String, page: String, callback: ResultHandler) =
        enqueue((service as ApiService).getOrders(params, customerId, "desc", page.toInt()), callback)

    /** Tells the server to send no more pushes to [token]. */
    fun removeToken(token: String, callback: ResultHandler) = enqueue(account.removeToken(params, token), callback)

    /** Sets the language of the customer [customerId] ("en", "ar", …). */
    fun updateLanguage(customerId: String, language: String, callback: ResultHandler) = enqueue(
        account.updateCustomer(params, customerId, jsonApi("customers", "language" to language)), callback)

    /** Updates the guest [guestKey]'s record: this device, and the customer's mobile and id once signed in. */
    fun updateGuest(guestKey: String, deviceId: String, mobile: String?, customerId: String?, callback: ResultHandler) = enqueue(
        account.updateGuest(params, guestKey, jsonApi("guests", "device-id" to deviceId, "mobile" to mobile,
            "customer-id" to customerId, "language" to AppSettings.getInstance().getLanguageCode())), callback)

    /** Registers this device (its push token) for the customer's notifications. */
    fun registerDevice(pushToken: String?, deviceId: String, mobile: String?, customerId: String?, callback: ResultHandler) = enqueue(
        account.registerDevice(params, jsonApi("devices", "push-token" to pushToken, "device-id" to deviceId,
            "mobile" to mobile, "customer-id" to customerId)), callback)

    /** The promotions running now. */
    fun getPromotions(callback: ResultHandler) = enqueue(account.getPromotions(params), callback)

    /** How the payment [gateway] is set up for this brand. */
    fun fetchPaymentSettings(gateway: String, callback: ResultHandler) = enqueue(account.getPaymentSettings(params, gateway), callback)

    /**
     * The brand's settings: kept for AppManager.getBusinessSettings (and its home sliders' ids for the slider loads,
     * prefs "SliderId" and "MidSliderId"), then handed to [callback].
     */
    fun fetchSettings(callback: ResultHandler) = enqueue(account.getSettings(params), keeping(callback, attributes {
        AppManager.getInstance().setBusinessSettings(it.toString())
        AppManager.getInstance().preferences.edit().putString("SliderId", it.optString("slider-id"))
            .putString("MidSliderId", it.optString("mid-slider-id")).apply()
    }))

    /** The brand's ordering options: kept as AppManager's order settings (the cart's notes and schedule), then handed to [callback]. */
    fun fetchCheckoutOptions(callback: ResultHandler) = enqueue((service as CartService).getCheckoutOptions(params), keeping(callback, attributes {
        AppManager.getInstance().setOrderSettings(GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES).create()
            .fromJson(it.toString(), OrderSettings::class.java))
    }))

    /**
     * The app's texts in its language, kept as AppManager's translations, then handed to [callback]. The server
     * answers an array, which the HTTP adapter (DispatchWrapper) hands on as {"translations": [...]}.
     */
    fun fetchTranslations(callback: ResultHandler) = enqueue(account.getTranslations(params,
        AppSettings.getInstance().getLanguageCode()), keeping(callback) { answer ->
        val list = answer.optJSONArray("translations") ?: return@keeping
        AppManager.getInstance().setTranslations(JSONObject().apply {
            for (i in 0 until list.length()) list.getJSONObject(i).let { put(it.getString("key"), it.getString("value")) }
        })
    })

    /** [callback], once [keep] has had a successful answer (what the app keeps of it). */
    private fun keeping(callback: ResultHandler, keep: (JSONObject) -> Unit) = object : ResultHandler by callback {
        override fun onSuccess(result: Any?) {
            (result as? JSONObject)?.let(keep)
            callback.onSuccess(result)
        }

        override fun onSuccess(headers: Headers?, result: Any?) = onSuccess(result)
    }

    /** [keep] of an answer's data.attributes (settings the app keeps). */
    private fun attributes(keep: (JSONObject) -> Unit): (JSONObject) -> Unit =
        { it.optJSONObject("data")?.optJSONObject("attributes")?.let(keep) }

    /** Asks for a password reset of the customer with [email]. */
    fun resetPassword(email: String, callback: ResultHandler) =
        enqueue(account.resetPassword(params, jsonApi("password-resets", "email" to email)), callback)

    /** Sends the customer's feedback: [text] and an image (base64, or null). */
    fun sendFeedback(text: String, image: String?, callback: ResultHandler) =
        enqueue(account.sendFeedback(params, jsonApi("feedback", "text" to text, "image" to image)), callback)

    /** The customer's loyalty account (its points). */
    fun getLoyalty(customerId: String, callback: ResultHandler) = enqueue(account.getLoyalty(params, customerId), callback)

    /** Spends [points] of the customer's loyalty points; the answer is the loyalty account after it. */
    fun redeemLoyaltyPoints(customerId: String, points: Int, callback: ResultHandler) = enqueue(
        account.redeemPoints(params, customerId, jsonApi("loyalty-redemptions", "points" to points)), callback)
}
