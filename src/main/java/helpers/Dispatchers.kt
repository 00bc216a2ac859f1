package helpers

import android.widget.TextView
import core.AppManager

/** The app's static text helpers: texts come from the server's translations, with the caller's default. */
object Dispatchers {
    /** Sets the translation of key (or default) as the view's text. */
    @JvmStatic
    fun setTranslatedText(key: String, default: String, view: TextView) {
        view.text = AppManager.getInstance().getTranslations(key, default)
    }
}
