package core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.MapStyleOptions
import com.ixravel.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The app's formatting helpers. */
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

    /** The price as [formatPrice] writes it, with the country's currency when [currency], as a deduction when [negative]. */
    @JvmStatic
    @JvmOverloads
    fun formatPrice(price: Double, currency: Boolean, negative: Boolean = false): String =
        (if (negative) "-" else "") + formatPrice(price) +
            (if (currency) " " + AppManager.getInstance().getCountry().currencyCode.orEmpty() else "").trimEnd()

    /** The text with Arabic-Indic digits written as 0-9 (what the inputs send to the server). */
    @JvmStatic
    fun formatText(text: String): String = text.map { if (it in '\u0660'..'\u0669') '0' + (it - '\u0660') else it }.joinToString("")

    /** A day given as yyyy-MM-dd, written out ("March 05, 2026") in the language's digits; "" without one. */
    @JvmStatic
    fun formatDate(date: String?): String = date?.let {
        localizeNumber(SimpleDateFormat("MMMM dd, yyyy", Locale.US).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it)!!))
    } ?: ""

    /** The time of [date] ("07:30 PM"), "" without one. */
    @JvmStatic
    fun formatTime(date: Date?): String = date?.let { localizeNumber(SimpleDateFormat("hh:mm a", Locale.US).format(it)) } ?: ""

    /** A drawable of the colour "#RRGGBB". */
    @JvmStatic
    fun getColorDrawable(color: String) = ColorDrawable(Color.parseColor(color))

    /** A value the screens keep on the device (saveValue), or null. */
    @JvmStatic
    fun getString(activity: Activity, key: String): String? = values(activity).getString(key, null)

    @JvmStatic
    fun saveValue(context: Context, key: String, value: String) = values(context).edit().putString(key, value).apply()

    private fun values(context: Context) = context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE)

    /** A payment was started and its result is not in yet (prefs "PaymentPending"). */
    @JvmStatic
    fun isPaymentPending(): Boolean = AppManager.getInstance().preferences.getBoolean("PaymentPending", false)

    /** Whether the menu of the chosen store is kept on the device. */
    @JvmStatic
    fun isMenuCached(): Boolean = AppManager.getInstance().preferences.contains("CurrentMenu")

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    @JvmStatic
    fun getAccentColor(context: Context): Int = ContextCompat.getColor(context, R.color.colorAccent)

    /** The build's country and configuration ids, which some branches compare with fixed ids; this build has none. */
    @JvmStatic
    fun getCountryKey(): String = ""

    @JvmStatic
    fun configId(): String = ""

    /** Whether the user's position may be sent (as a route's start): the location permission is granted and a position is kept. */
    @JvmStatic
    fun isOriginAllowed(): Boolean = ContextCompat.checkSelfPermission(AppManager.getInstance().context,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
        AppManager.getInstance().latitude() != null && AppManager.getInstance().longitude() != null

    /** The style of the app's maps ([kind] 255: the branches map); null keeps the map's default look (no style ships). */
    @JvmStatic
    fun mapStyle(context: Context, kind: Int): MapStyleOptions? = null
}
