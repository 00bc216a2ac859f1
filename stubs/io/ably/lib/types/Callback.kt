// Stands in for Ably's Callback (ably-android is not served): a result or an ErrorInfo.
package io.ably.lib.types

interface Callback<T> {
    fun onSuccess(result: T)

    fun onError(reason: ErrorInfo?)
}
