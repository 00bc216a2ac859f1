// Stands in for kotlin-reflect's scope helper (J_2.m: getContributedDescriptors with the default filters, mask 3)
// that SwitchLambda 0 calls, the analytics tracker holder MultiCallback reads (J_2.a, none here), and the standard
// library's internal collectionSizeOrDefault (w_2.T, SwitchLambda 15).
package kb

import android.os.Bundle

object J_2 {
    /** An event logger that is never set up here. */
    interface Tracker {
        fun d(): Boolean

        fun g(params: Bundle?, event: String)
    }

    @JvmField
    var a: Tracker? = null

    @JvmStatic
    fun m(scope: Any?, kindFilter: Any?, mask: Int): Collection<Any?> = (scope as? Collection<Any?>) ?: emptyList()
}

object w_2 {
    @JvmStatic
    fun T(items: Iterable<*>, default: Int) = if (items is Collection<*>) items.size else default
}
