// Stands in for Ably's AblyException (ably-android is not served): an exception carrying an ErrorInfo.
package io.ably.lib.types

class AblyException(@JvmField val errorInfo: ErrorInfo) : Exception(errorInfo.message) {
    companion object {
        @JvmStatic
        fun fromErrorInfo(errorInfo: ErrorInfo) = AblyException(errorInfo)
    }
}
