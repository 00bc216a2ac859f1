package core

import android.util.Log
import android.content.Context
import androidx.core.content.ContextCompat
import com.ixravel.R
import java.util.Locale

/** The app's formatting helpers (names.md A2). */
object AppConfig {
    /** The number's digits as the language writes them: Arabic-Indic digits for Arabic, else unchanged. */
    @JvmStatic
    fun localizeNumber(text: String): String =
        if (!AppSettings.getInstance().isRtl()) text
        else text.map { if (it in '0'..'9') '\u0660' + (it - '0') else it }.joinToString("")

    /** The build's brand key, which the analytics gates test; this build has none. */
    @JvmStatic
    fun getFlavor(): String = ""

    @JvmStatic
    fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()

    /** Logs a failed call's error: an exception with its stack trace, else its text. */
    @JvmStatic
    fun logError(error: Any?) {
        Log.e("AppConfig", error.toString(), error as? Throwable)
    }

    /** The price with two decimals, in the language's digits. */
    @JvmStatic
    fun formatPrice(price: Double): String = localizeNumber(String.format(Locale.US, "%.2f", price))

    /** The address of an image the server names: a full URL as it is, a path on the server's base URL. */
    @JvmStatic
    fun imageUrl(path: String): String =
        if (path.contains("://")) path else AppManager.getInstance().getApiBaseUrl() + path.trimStart('/')

    @JvmStatic
    fun getPrimaryColor(context: Context): Int = ContextCompat.getColor(context, R.color.colorPrimary)

    /** Writes a server call's answer to the log. */
    @JvmStatic
    fun logInfo(message: String) {
        Log.i("AppConfig", message)
    }

    /** The animation a newly opened screen comes in with. */
    @JvmStatic
    fun getEnterAnimation(): Int = android.R.anim.slide_in_left

    /** The animation the screen it covers leaves with. */
    @JvmStatic
    fun getExitAnimation(): Int = android.R.anim.slide_out_right
}
