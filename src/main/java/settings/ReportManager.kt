package settings

import core.AppManager
import core.AppSettings
import com.ixravel.solosdk.api.models.objects.Customer
import json.GsonProvider

/** The user's session: whether a customer is signed in, the customer, the device and its push token. */
class ReportManager private constructor() {
    private val preferences get() = AppManager.getInstance().preferences

    /** Whether a customer is signed in: the sign-in's answer is kept (AppManager.saveLoginResponse). */
    fun isEnabled(): Boolean = preferences.contains(AppManager.KEY_LOGIN_RESPONSE)

    /** Sets (null: clears, on sign-out) the sign-in's answer that [isEnabled] tests. */
    fun setData(loginResponse: String?) = preferences.edit().putString(AppManager.KEY_LOGIN_RESPONSE, loginResponse).apply()

    /** The device's push token ([KEY_PUSH_TOKEN]), "" until the messaging service gave one. */
    fun getToken(): String = preferences.getString(KEY_PUSH_TOKEN, null) ?: ""

    /** The signed-in customer (prefs [KEY_CUSTOMER]), or null. */
    fun getCustomer() = GsonProvider.getGson().fromJson(preferences.getString(KEY_CUSTOMER, null), Customer::class.java)

    fun getUser() = getCustomer()

    fun setCustomer(customer: Customer?) =
        preferences.edit().putString(KEY_CUSTOMER, customer?.let { GsonProvider.getGson().toJson(it) }).apply()

    fun isLoggedIn(): Boolean = preferences.contains(KEY_CUSTOMER)

    /** The signed-in customer's id, "" when no one is signed in. */
    fun getUserKey(): String = getCustomer()?.id ?: ""

    /** The guest's key ("" for a user who is no guest), kept by AppSettings.setGuestData. */
    fun getGuestKey(): String = preferences.getString(AppSettings.KEY_GUEST, null) ?: ""

    /** This device's id as the server knows it, "" until one is made. */
    fun getDeviceId(): String = preferences.getString("DeviceId", null) ?: ""

    fun setDeviceId(id: String) = preferences.edit().putString("DeviceId", id).apply()

    fun isCurbsideEnabled(): Boolean = AppManager.getInstance().getBusinessSettings().attributes.curbsideEnabled

    /** The session itself, for the lists that show what the customer may do (favourites need a sign-in). */
    fun getReport(): ReportManager = this

    companion object {
        const val KEY_PUSH_TOKEN = "PushToken"
        const val KEY_CUSTOMER = "Customer"
        private val instance = ReportManager()

        @JvmStatic
        fun getInstance(): ReportManager = instance

        /** What the home page's lazy dependencies are made from: the session. */
        @JvmField
        val primaryInitializer: () -> ReportManager = { instance }

        @JvmField
        val secondaryInitializer: () -> ReportManager = { instance }
    }
}
