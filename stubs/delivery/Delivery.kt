package delivery

/** Stands in for a library's queued delivery (ActionRunnable kind 2; its origin is unclear): a pair of values for a [Receiver]. */
class Delivery(@JvmField val first: Any?, @JvmField val second: Any?)

/** Takes a [Delivery]'s values. */
fun interface Receiver {
    fun deliver(first: Any?, second: Any?)
}
