package formatting

import androidx.core.text.HtmlCompat

/** Text helpers. */
object TextFormatter {
    /** The server's text with its HTML markup applied ("" for null). */
    @JvmStatic
    fun format(text: String?): CharSequence = HtmlCompat.fromHtml(text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
}
