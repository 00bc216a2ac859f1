// Stands in for kotlin-reflect's JvmPackageScope under release names (DispatchingFunction 8): d_2 = the scope
// (components b, package fragment c), q_2 = the scope's property table x.
package ac

class d_2(@JvmField val b: Components, @JvmField val c: Fragment) {
    class Components(@JvmField val b: Any?)

    class Fragment(@JvmField val i: Any?)
}

object q_2 {
    @JvmField
    val x = arrayOfNulls<Any?>(1)
}
