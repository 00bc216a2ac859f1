// Stands in for kotlinx-serialization descriptors: SerialDescriptor, PolymorphicKind.OPEN and, under release names,
// b_2 = a descriptor with its base class as context, h_2 = a descriptor (k its elements).
package gd

open class SerialDescriptor(val serialName: String, val kind: Any?)

object PolymorphicKind {
    @JvmField
    val OPEN: Any? = "OPEN"
}

class b_2(val original: SerialDescriptor, val context: Any?) :
    SerialDescriptor(original.serialName + "<" + context + ">", original.kind)

class h_2(@JvmField val k: Any?)
