// Stands in for kotlin-reflect's ClassDescriptor, which ClassDescriptorKey wraps (and PayloadEncoder.resolveClass gives
// as descriptors.ClassModel), with its inner-classes scope.
package classes

import lookup.LookupLocation
import naming.SimpleName
import types.KotlinType

/** Describes one class; its default type is the class's own type, made once. */
class ClassDescriptor(val name: String) {
    val defaultType = KotlinType(name)

    /** The classes declared inside this one, by simple name. */
    val innerClasses = HashMap<SimpleName, ClassDescriptor>()

    /** The scope of the inner classes: this descriptor. */
    fun innerClassesScope() = this

    fun findClassifier(name: SimpleName, location: LookupLocation): ClassDescriptor? = innerClasses[name]
}
