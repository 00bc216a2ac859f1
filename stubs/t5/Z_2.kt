// Stands in for a kotlin-reflect storage helper under its release name: p(lazy value, property) reads the value.
package t5

object Z_2 {
    @JvmStatic
    fun p(value: Any?, property: Any?): Any? = (value as? Lazy<*>)?.value ?: value
}
