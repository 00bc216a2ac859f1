// Stands in for a library's one-argument function interface (origin unclear, not served).
package functions

interface ArgumentFunction {
    fun apply(value: Any?): Any?
}
