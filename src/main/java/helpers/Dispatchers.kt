package helpers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

    /** Inflates layout [layoutId] with [parent]'s context into [root] (attached to it when [attach]). */
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attach: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attach)
}
