// Stands in for Ably's result waiter (ably-android is not served): what a Callback delivered, a result or an error.
package app.relay

import io.ably.lib.types.ErrorInfo

class CallbackResult {
    @JvmField
    var error: ErrorInfo? = null

    @JvmField
    var result: Any? = null
}
