// Stands in for kotlin-reflect's deserialization components under a release name: d resolves the member scope of
// one part (Sb.b_2, a Kotlin class file) of a package fragment.
package Zb

class a_2(@JvmField val d: Resolver) {
    fun interface Resolver {
        fun a(fragment: Any?, part: Sb.b_2): Any?
    }
}
