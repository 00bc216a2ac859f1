// Stands in for kotlin-reflect internals under obfuscated names (not served under them), as SwitchLambda 7 and 22 read them: a
// lazily listed scope ([b]) and the "all names" filter ([f_2.a]).
package Dc

class i_2(@JvmField val b: (() -> Any?)?)

class f_2 {
    companion object {
        @JvmField
        val a = f_2()
    }
}
