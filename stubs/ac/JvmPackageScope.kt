// Stands in for kotlin-reflect's JvmPackageScope (DispatchingFunction 8): the scope (components b, package
// fragment c) and, under its release name q_2, the scope's property table x.
package ac

class JvmPackageScope(@JvmField val b: Components, @JvmField val c: Fragment) {
    class Components(@JvmField val b: Any?)

    class Fragment(@JvmField val i: Any?)
}

object q_2 {
    @JvmField
    val x = arrayOfNulls<Any?>(1)
}
