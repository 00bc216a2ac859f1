// Stands in for kotlin-reflect internals under obfuscated names (not served under them), as SwitchLambda 23 runs: a module's
// lookup of a class ([a].i(b)) and what it finds (j()).
package Ob

class j_2(@JvmField val a: Lookup, @JvmField val b: Any?)

class Lookup(private val found: Map<Any?, Found>) {
    fun i(key: Any?): Found = found.getValue(key)
}

class Found(private val value: Any?) {
    fun j() = value
}
