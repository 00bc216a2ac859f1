// Stands in for the device-identification SDK's request services (not served): the request's metadata, its
// configuration and the store that sends it, and the callback a result is latched to (AuthActionLambda's else
// branch). No endpoint is known here, so the store sends nothing and answers without a body (a network error).
package app.data

import app.data.errors.ApiError

class Services(val sender: Sender, val store: RequestStore, val config: RequestConfig)

class Sender {
    fun metadata(): Map<String, String> = emptyMap()
}

class RequestConfig {
    var metadata: Map<String, String> = emptyMap()

    fun build() = this
}

class StoreResponse(val body: String?, val error: ApiError?, val response: Any?)

class RequestStore {
    fun send(config: RequestConfig, params: Map<String, String>) = StoreResponse(null, null, null)
}

fun interface LatchCallback {
    fun invoke(value: Any?)
}
