// Stands in for kotlin-reflect's Java annotation-argument mappers under release names (DispatchingFunction 4, 5):
// i_2 = a @Target argument, j_2 = a @Retention argument, e_2 = the name-to-target map and its mapper, c_2 = the
// argument names.
package Xb

class i_2(@JvmField val d: Any?)

class j_2(@JvmField val d: Any?)

object e_2 {
    @JvmField
    val b = HashMap<String, Ob.m_2>()

    @JvmStatic
    fun a(value: Any?): Any? = value
}

object c_2 {
    @JvmField
    val b = lc.Name("value")

    @JvmField
    val c = lc.Name("allowedTargets")
}
