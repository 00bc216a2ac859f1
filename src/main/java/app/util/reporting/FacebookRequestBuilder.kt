package app.util.reporting

import app.relay.ResultHandler
import core.AppConfig
import facebook.GraphCallback
import facebook.GraphRequest
import login.AccessToken

/** A callback of a background upload (kind 7: the push token with the language); the answer is only logged. */
class FacebookRequestBuilder(val kind: Int) : ResultHandler {
    override fun onSuccess(result: Any?) = AppConfig.logInfo(result.toString())

    override fun onError(error: Any?) = AppConfig.logError(error)

    companion object {
        /** The Graph "me" request of the signed-in Facebook user ([token]); its answer goes to [callback]. */
        @JvmStatic
        fun newMeRequest(token: AccessToken, callback: GraphCallback) = GraphRequest(token, callback)
    }
}
