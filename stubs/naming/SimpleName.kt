// Stands in for kotlin-reflect's Name (a simple name), which PayloadEncoder.resolveClass looks classes up by and
// DispatchWrapper's annotation visitor reads.
package naming

data class SimpleName(val text: String) {
    fun asString() = text

    companion object {
        @JvmStatic
        fun identifier(text: String) = SimpleName(text)
    }
}
