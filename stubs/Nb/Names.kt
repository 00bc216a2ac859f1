// Stands in for kotlin-reflect internals under obfuscated names (not served under them), as SwitchLambda reaches
// them: a named descriptor (l_2) and its property kind (P_2), a field holder (Q_2, its getter in b) and a type
// projection (V_2).
package Nb

interface l_2 {
    val name: Any?
}

class P_2(override val name: Any?) : l_2

class Q_2(@JvmField val b: Any?)

class V_2(@JvmField val type: Any?)
