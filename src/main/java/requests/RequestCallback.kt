package requests

import app.relay.ResultHandler
import core.AppConfig

/** The answer to a call nothing waits for (kind 8: the guest's record update): a failure is logged. */
class RequestCallback(val kind: Int) : ResultHandler {
    override fun onSuccess(result: Any?) {}

    override fun onError(error: Any?) = AppConfig.logError(error)
}
