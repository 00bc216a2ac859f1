package core

import android.text.TextUtils
import android.view.View
import java.util.Locale

/** The user's language and the layout direction it implies (names.md A3). */
class AppSettings private constructor() {
    /** The language code the app shows its texts in ("en-us", "fr", "ar"), kept in AppManager's preferences. */
    fun getLanguage(): String = AppManager.getInstance().preferences.getString(KEY_LANGUAGE, null) ?: "en-us"

    /** Whether the language reads right to left. */
    fun isRtl(): Boolean = getLanguage().startsWith("ar", ignoreCase = true)

    companion object {
        const val KEY_LANGUAGE = "Language"
        private val instance = AppSettings()

        @JvmStatic
        fun getInstance(): AppSettings = instance
    }

    /** Whether the device's locale lays screens out right to left. */
    fun isRtlLayout(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}
