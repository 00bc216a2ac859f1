package app.relay

/** What a server call reports back: the response as JSON, or the error (an error body JSONObject or a Throwable). */
interface ResultHandler {
    fun onSuccess(result: Any?)

    fun onError(error: Any?)
}
