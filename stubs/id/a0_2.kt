// Stands in for a kotlinx-serialization helper under its release name: f(descriptor, elements) = the hash of both.
package id

object a0_2 {
    @JvmStatic
    fun f(descriptor: Any?, elements: Any?): Int = 31 * descriptor.hashCode() + elements.hashCode()
}
