// Stands in for kotlin-reflect's package fragment of a Kotlin package: its member scope (the package's binary
// classes by name) and its delegated properties.
package descriptors

class PackageFragment(@JvmField val scope: Map<String, Any?>) {
    companion object {
        @JvmField
        val properties = arrayOf<Any?>("binaryClasses")
    }
}
