package responses

import app.relay.ResultHandler
import core.AppConfig

/** The answer to a call nothing waits for (kind 7: the user's language change): a failure is logged. */
class ResponseCallback(val kind: Int) : ResultHandler {
    override fun onSuccess(result: Any?) {}

    override fun onError(error: Any?) = AppConfig.logError(error)
}
