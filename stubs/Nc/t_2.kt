// Stands in for a release-merged kotlin-stdlib text helper: a0(s, prefix, ignoreCase) = s.startsWith(prefix).
package Nc

object t_2 {
    @JvmStatic
    fun a0(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)
}
