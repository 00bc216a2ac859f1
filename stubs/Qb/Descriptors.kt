// Stands in for kotlin-reflect internals under obfuscated names (not served under them), as SwitchLambda 0 and 24 reach them:
// a function descriptor (L_2) and a lazily read list (Q_2).
package Qb

class L_2(override val name: Any?) : Nb.l_2

class Q_2(@JvmField val l: Lazy<Any?>)
