// Stands in for a device-fingerprinting library's context helper (FingerprintJS-like, not served): the context
// its signals are read through.
package extensions

import android.content.Context
import android.content.ContextWrapper

object ContextExtensions {
    @JvmStatic
    fun create(context: Context): Any = ContextWrapper(context.applicationContext ?: context)
}
