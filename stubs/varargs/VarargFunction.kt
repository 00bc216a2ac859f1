// Stands in for a library's vararg function interface (origin unclear, not served): called with its arguments.
package varargs

interface VarargFunction {
    fun apply(args: Array<Any?>): Any?
}
