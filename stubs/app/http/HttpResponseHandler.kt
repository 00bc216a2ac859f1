// Stands in for Ably's HttpCore.ResponseHandler: turns a response or an error into a result.
package app.http

import io.ably.lib.types.ErrorInfo

interface HttpResponseHandler {
    fun handleResponse(response: HttpResult?, error: ErrorInfo?): Any?
}
