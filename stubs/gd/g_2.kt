// Stands in for kotlinx-serialization descriptors under release names: g_2 = SerialDescriptor, c_2.b =
// PolymorphicKind.OPEN, b_2 = a descriptor with its base class as context, h_2 = a descriptor (k its elements).
package gd

open class g_2(val serialName: String, val kind: Any?)

object c_2 {
    @JvmField
    val b: Any? = "OPEN"
}

class b_2(val original: g_2, val context: Any?) : g_2(original.serialName + "<" + context + ">", original.kind)

class h_2(@JvmField val k: Any?)
