// Stands in for the Facebook SDK's exceptions (not served).
package sdkerrors

open class SdkException(message: String?) : RuntimeException(message)

/** The server refused the request: [requestError] says why. */
class ServiceException(val requestError: RequestError) : SdkException(requestError.message()) {
    class RequestError(val type: String?, private val text: String?, val code: Int) {
        fun message() = text
    }
}
