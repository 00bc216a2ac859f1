package callbacks

import app.relay.ResultHandler
import core.AppConfig

/** The answer to a call nothing waits for (kind 2: the push token's removal at sign-out): a failure is logged. */
class ResponseCallback(val kind: Int) : ResultHandler {
    override fun onSuccess(result: Any?) {}

    override fun onError(error: Any?) = AppConfig.logError(error)
}
