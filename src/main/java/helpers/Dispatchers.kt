package helpers

import android.widget.TextView
import core.AppManager
import jobs.ClassLogger
import logging.Logger

/** The app's static helpers (names.md A9): translated texts; create builds the tracker SDK's class loggers. */
object Dispatchers {
    /** A logger for class [name] of SDK module [module], on [logger] or, when that is missing, [fallback]. */
    @JvmStatic
    fun create(logger: Logger?, fallback: Logger, module: String, name: String) = ClassLogger(logger ?: fallback, module, name)

    /** Sets the translation of key (or default) as the view's text. */
    @JvmStatic
    fun setTranslatedText(key: String, default: String, view: TextView) {
        view.text = AppManager.getInstance().getTranslations(key, default)
    }
}
