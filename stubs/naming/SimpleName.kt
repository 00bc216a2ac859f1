// Stands in for kotlin-reflect's Name (a simple name), which PayloadEncoder.resolveClass looks classes up by.
package naming

data class SimpleName(val text: String) {
    companion object {
        @JvmStatic
        fun identifier(text: String) = SimpleName(text)
    }
}
