// Stands in for kotlin-reflect's KotlinType, the type ClassDescriptorKey and SupertypesHolder hand out.
package types

/** A type, shown by its name. */
class KotlinType(val name: String) {
    override fun toString() = name
}
