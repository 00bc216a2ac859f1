package formatting

import android.content.SharedPreferences
import androidx.core.text.HtmlCompat

/** Text helpers. */
object TextFormatter {
    /** The server's text with its HTML markup applied ("" for null). */
    @JvmStatic
    fun format(text: String?): CharSequence = HtmlCompat.fromHtml(text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** Saves [value] under [key] in [preferences]. */
    @JvmStatic
    fun putBoolean(preferences: SharedPreferences, key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
