// Stands in for kotlin-reflect's ClassDescriptor, which ClassDescriptorKey wraps.
package classes

import types.KotlinType

/** Describes one class; its default type is the class's own type, made once. */
class ClassDescriptor(val name: String) {
    val defaultType = KotlinType(name)
}
