package core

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
}
