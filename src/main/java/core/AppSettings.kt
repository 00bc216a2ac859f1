package core

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.view.View
import com.ixravel.solosdk.api.models.objects.OrderType
import java.util.Locale

/** The user's language and the layout direction it implies. */
class AppSettings private constructor() {
    /** The language code the app shows its texts in ("en-us", "fr", "ar"), kept in AppManager's preferences. */
    fun getLanguage(): String = AppManager.getInstance().preferences.getString(KEY_LANGUAGE, null) ?: "en-us"

    fun setLanguage(code: String) = preferences.edit().putString(KEY_LANGUAGE, code).apply()

    /** The language as the server takes it: the language part of the code ("en-us" gives "en"). */
    fun getLanguageCode(): String = getLanguage().substringBefore('-')

    /** Whether the language reads right to left. */
    fun isRtl(): Boolean = getLanguage().startsWith("ar", ignoreCase = true)

    companion object {
        const val KEY_LANGUAGE = "Language"
        /** Where the guest's key is kept (read by settings.ReportManager.getGuestKey). */
        const val KEY_GUEST = "GuestKey"
        private val instance = AppSettings()

        @JvmStatic
        fun getInstance(): AppSettings = instance

        /** The settings, to ask whether the user is a guest. */
        @JvmStatic
        fun createDb(): AppSettings = instance
    }

    /** Whether the device's locale lays screens out right to left. */
    fun isRtlLayout(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    /** Puts the language's locale into [context]'s resources (null: nothing to update). */
    fun updateContext(context: Context?) {
        val resources = context?.resources ?: return
        resources.configuration.setLocale(Locale.forLanguageTag(getLanguage()))
        resources.updateConfiguration(resources.configuration, resources.displayMetrics)
    }

    /** Keeps the guest's key (null: the user is no guest any more, e.g. after signing in). */
    fun setGuestData(guestKey: String?) = preferences.edit().putString(KEY_GUEST, guestKey).apply()

    fun isGuest(): Boolean = preferences.contains(KEY_GUEST)

    // The order's state is AppManager's.
    val preferences: SharedPreferences get() = AppManager.getInstance().preferences

    fun getTranslations(key: String): String = AppManager.getInstance().getTranslations(key)

    fun getOrderType(): OrderType = AppManager.getInstance().getOrderType()

    fun getDeliveryAddress() = AppManager.getInstance().getOrderDeliveryAddress()

    fun getDeliveryArea() = preferences.getString(AppManager.KEY_DELIVERY_AREA, null)
}
