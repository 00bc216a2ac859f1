// Stands in for kotlin-reflect internals under obfuscated names (not served under them), as SwitchLambda 0, 3, 4, 15 and MultiCallback reach them:
// a type (member scope M, constructor V), its classifier, captured types and the type substitutor.
package Cc

open class A_2(private val scope: Any?, private val constructor: TypeConstructor) {
    fun M() = scope

    fun V() = constructor
}

class TypeConstructor(private val descriptor: Classifier?) {
    fun g() = descriptor
}

class Classifier(private val original: Any?) {
    fun a() = original
}

/** A type whose computation is deferred to [b]. */
class j_2(private val compute: () -> Any?) {
    fun b() = compute()
}

class h_2(val type: Any?)

class J_2(@JvmField val b: Any?)

object c_2 {
    /** The projection [argument] stands for (here: itself). */
    @JvmStatic
    fun s(argument: Nb.V_2): Any? = argument
}
