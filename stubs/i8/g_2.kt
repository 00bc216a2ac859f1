// Stands in for kotlin-reflect internals under obfuscated names (not served under them), as SwitchLambda 5 names it: a
// type parameter whose erased bound can't be computed (shown by its name).
package i8

class g_2(val name: String) {
    override fun toString() = name
}
