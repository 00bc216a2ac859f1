// Stands in for Ably's ErrorInfo (ably-android is not served): an error's message and codes.
package io.ably.lib.types

class ErrorInfo(@JvmField val message: String?, @JvmField val statusCode: Int, @JvmField val code: Int) {
    override fun toString() = "[ErrorInfo message=$message code=$code statusCode=$statusCode]"
}
