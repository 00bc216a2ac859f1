package core

import android.util.Log

/** The app's formatting helpers (names.md A2). */
object AppConfig {
    /** The number's digits as the language writes them: Arabic-Indic digits for Arabic, else unchanged. */
    @JvmStatic
    fun localizeNumber(text: String): String =
        if (!AppSettings.getInstance().isRtl()) text
        else text.map { if (it in '0'..'9') '\u0660' + (it - '0') else it }.joinToString("")

    /** Logs a failure (an error body, an exception or a message). */
    @JvmStatic
    fun logError(error: Any?) {
        Log.e("AppConfig", error.toString(), error as? Throwable)
    }

    /** The animation a newly opened screen comes in with. */
    @JvmStatic
    fun getEnterAnimation(): Int = android.R.anim.slide_in_left

    /** The animation the screen it covers leaves with. */
    @JvmStatic
    fun getExitAnimation(): Int = android.R.anim.slide_out_right
}
