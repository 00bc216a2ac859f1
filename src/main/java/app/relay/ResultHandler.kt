package app.relay

import okhttp3.Headers

/** What a server call reports back: the response as JSON, or the error (an error body JSONObject or a Throwable). */
interface ResultHandler {
    fun onSuccess(result: Any?)

    fun onError(error: Any?)

    /** The response with its headers (DispatchWrapper's HTTP adapter); the headers are not needed. */
    fun onSuccess(headers: Headers?, result: Any?) = onSuccess(result)
}
