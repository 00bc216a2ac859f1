// Stands in for kotlin-reflect's Name (internal there): a declaration's name.
package names

class DescriptorName(@JvmField val text: String) {
    override fun toString() = text
}
