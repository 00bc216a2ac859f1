// Stands in for kotlin-reflect internals under obfuscated names (not served under them), as SwitchLambda 11-15 and MultiCallback build them:
// a class's container (E_2), properties by kind (I_2, K_2, M_2) and their getters/setters (H_2, J_2, L_2), type
// parameters (r_2 with its descriptor's upper bounds, p0_2 each) and the class reference of a container (u0_2).
package Hb

open class E_2(private val jClass: Class<*>) {
    fun g() = jClass
}

open class I_2(@JvmField val container: E_2, @JvmField val descriptor: Any?)

open class K_2(container: E_2, descriptor: Any?) : I_2(container, descriptor)

open class M_2(container: E_2, descriptor: Any?) : K_2(container, descriptor)

class H_2(@JvmField val property: I_2)

class J_2(@JvmField val property: K_2)

class L_2(@JvmField val property: M_2)

class TypeParameter(val upperBounds: List<Cc.A_2>)

class r0_2(@JvmField val a: TypeParameter)

class p0_2(val type: Cc.A_2, val computeJavaType: (() -> Any?)?)

object u0_2 {
    @JvmStatic
    fun a(jClass: Class<*>): Any = jClass.kotlin
}
