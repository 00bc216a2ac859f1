package helpers

import jobs.ClassLogger
import logging.Logger

/** The app's static helpers (names.md A9); create builds the tracker SDK's class loggers. */
object Dispatchers {
    /** A logger for class [name] of SDK module [module], on [logger] or, when that is missing, [fallback]. */
    @JvmStatic
    fun create(logger: Logger?, fallback: Logger, module: String, name: String) = ClassLogger(logger ?: fallback, module, name)
}
