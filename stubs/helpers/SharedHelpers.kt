// Stands in for the Facebook SDK's in-app purchase reflection helper (not served).
package helpers

import java.lang.reflect.Method

object SharedHelpers {
    /** [method] of [owner] called on [receiver] with [args]; null when it can't be called or throws. */
    @JvmStatic
    fun invokeMethod(owner: Class<*>, method: Method, receiver: Any?, vararg args: Any?): Any? = try {
        method.invoke(owner.cast(receiver), *args)
    } catch (e: Exception) {
        null
    }
}
