// Stands in for a release-merged stdlib helper: t(x) = listOf(x).
package Q3

object c_2 {
    @JvmStatic
    fun t(value: Any?): List<Any?> = listOf(value)
}
