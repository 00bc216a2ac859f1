// Stands in for kotlin-reflect's receiver-value interface (ReceiverValue), which ClassDescriptorKey implements.
package descriptors

import types.KotlinType

/** Something that has a type, such as the implicit receiver of a class body. */
interface TypedElement {
    fun getType(): KotlinType
}
