/*
 * Wraps a ClassDescriptor as a typed element whose type is the class's default type; equality and
 * hashing use only the wrapped descriptor, so keys for equal descriptors match.
 */
package descriptors

import classes.ClassDescriptor
import types.KotlinType

class ClassDescriptorKey(val classDescriptor: ClassDescriptor) : TypedElement {
    override fun getType(): KotlinType {
        return classDescriptor.defaultType
    }

    override fun equals(other: Any?): Boolean = classDescriptor == (other as? ClassDescriptorKey)?.classDescriptor

    override fun hashCode(): Int = classDescriptor.hashCode()

    override fun toString(): String {
        return "Class{" + classDescriptor.defaultType + "}"
    }
}
