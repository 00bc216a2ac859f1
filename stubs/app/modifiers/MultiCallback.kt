// Stands in for Ably's result waiter (ably-android is not served): what a Callback delivered, a result or an error.
package app.modifiers

import io.ably.lib.types.ErrorInfo

class MultiCallback {
    @JvmField
    var error: ErrorInfo? = null

    @JvmField
    var result: Any? = null
}
