// Stands in for kotlin-reflect internals under obfuscated names (not served under them), as SwitchLambda 0 calls it: a name, by its index in the resolver.
package I1

object n_2 {
    @JvmStatic
    fun r(resolver: ic.e_2, index: Int): Any = resolver.strings[index]
}
