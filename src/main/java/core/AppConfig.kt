package core

import android.util.Log

/** The app's formatting helpers (names.md A2). */
object AppConfig {
    /** The number's digits as the language writes them: Arabic-Indic digits for Arabic, else unchanged. */
    @JvmStatic
    fun localizeNumber(text: String): String =
        if (!AppSettings.getInstance().isRtl()) text
        else text.map { if (it in '0'..'9') '\u0660' + (it - '0') else it }.joinToString("")

    /** Writes a server call's error (an error body, a Throwable or a text) to the log. */
    @JvmStatic
    fun logError(error: Any?) {
        Log.e("AppConfig", error.toString(), error as? Throwable)
    }

    /** Writes a server call's answer to the log. */
    @JvmStatic
    fun logInfo(message: String) {
        Log.i("AppConfig", message)
    }
}
