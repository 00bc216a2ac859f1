package core

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.content.ContextCompat
import json.GsonProvider
import com.google.gson.reflect.TypeToken
import com.ixravel.R
import com.ixravel.solosdk.api.models.objects.BusinessSettings
import com.ixravel.solosdk.api.models.objects.Country
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.Store
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/** The app's state: what the user chose, kept in the app's SharedPreferences. */
class AppManager private constructor(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** The store the order goes to, or null before one is chosen. */
    fun getOrderStore(): Store? = saved(KEY_STORE)

    /** The chosen store; before one is chosen, a store with default attributes. */
    fun getStore(): Store = getOrderStore() ?: Store()

    fun setStore(store: Store?) {
        preferences.edit().putString(KEY_STORE, store?.let { GsonProvider.getGson().toJson(it) }).apply()
    }

    /** The server's text for key (its translations, kept under "Translations"), or the key itself. */
    fun getTranslations(key: String): String = getTranslations(key, key)

    /** The server's text for key, or the given default. */
    fun getTranslations(key: String, default: String): String =
        JSONObject(preferences.getString(KEY_TRANSLATIONS, null) ?: "{}").optString(key, default)

    private val defaultApiBaseUrl = context.getString(R.string.api_base_url)

    /** The server's base URL: the preference [KEY_API_BASE_URL], else the string resource api_base_url. */
    fun getApiBaseUrl(): String = preferences.getString(KEY_API_BASE_URL, null) ?: defaultApiBaseUrl

    /** Keeps the server's answer to the sign-in as the user's session (prefs "LoginResponse"). */
    fun saveLoginResponse(json: String) {
        preferences.edit().putString(KEY_LOGIN_RESPONSE, json).apply()
    }

    companion object {
        private const val PREFERENCES = "AppManager"
        private const val KEY_STORE = "Store"
        private const val KEY_TRANSLATIONS = "Translations"
        /** The setting that points the app at its server (the tests and the start command: the backend stand-in). */
        const val KEY_API_BASE_URL = "ApiBaseUrl"
        const val KEY_LOGIN_RESPONSE = "LoginResponse"
        private var instance: AppManager? = null

        @JvmStatic
        fun init(context: Context) {
            instance = AppManager(context.applicationContext)
        }

        @JvmStatic
        fun getInstance(): AppManager = instance!!
    }

    private inline fun <reified T> saved(key: String): T? =
        preferences.getString(key, null)?.let { GsonProvider.getGson().fromJson<T>(it, object : TypeToken<T>() {}.type) }

    /** The brand's settings as last fetched (prefs "BusinessSettings"), else the defaults. */
    fun getBusinessSettings(): BusinessSettings = saved("BusinessSettings") ?: BusinessSettings()

    /** The brand's country (prefs "Country"), else one without a currency. */
    fun getCountry(): Country = saved("Country") ?: Country()

    /** Puts [items] in the cart (prefs "CartItems"). */
    fun setCartItems(items: List<MenuItem>) {
        preferences.edit().putString("CartItems", GsonProvider.getGson().toJson(items)).apply()
    }

    private val currentState = Bundle()

    /** The state the host screens re-apply (ActivityDialogAction 22/23); the first commit shows no writer of it. */
    fun getCurrentState(): Bundle = currentState

    /** The application context the app state was made with (for code that holds none, e.g. app.ui.ScreenRouter). */
    val context: Context = context

    /** The colour that marks surcharges, as "#RRGGBB" (the theme's accent). */
    fun getHighlightColor(): String =
        String.format("#%06X", ContextCompat.getColor(context, R.color.colorAccent) and 0xFFFFFF)

    /** The locale of the app's language setting (e.g. "ar-kw" gives country KW). */
    fun getLocale(): Locale = Locale.forLanguageTag(AppSettings.getInstance().getLanguage())

    /** The ids of the orders the customer has rated (prefs "ratings_order_ids", a JSON array). */
    fun getRatedOrderIds(): Set<String> = JSONArray(preferences.getString("ratings_order_ids", null) ?: "[]")
        .let { ids -> (0 until ids.length()).map(ids::getString).toSet() }
}
