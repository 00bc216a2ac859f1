package app.relay

import core.AppConfig

/** The callback of the server calls whose answer only goes to the log (kind 3: the push token, 12: the session). */
class Defaults(val kind: Int) : ResultHandler {
    override fun onSuccess(result: Any?) {
        AppConfig.logInfo(result.toString())
    }

    override fun onError(error: Any?) {
        AppConfig.logError(error)
    }
}
