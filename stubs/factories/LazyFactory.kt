// Stands in for a device-fingerprinting library's lazy wrapper (FingerprintJS-like, not served): a collector run
// once, on first use.
package factories

object LazyFactory {
    @JvmStatic
    fun create(collector: () -> Any?): Lazy<Any?> = lazy(collector)
}
