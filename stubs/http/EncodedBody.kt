// Stands in for Ably's HttpCore.RequestBody (ably-android is not served): a request body's bytes and content type.
package http

interface EncodedBody {
    fun encode(): ByteArray?

    fun getContentType(): String?
}
