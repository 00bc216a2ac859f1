// Stands in for kotlin-reflect internals under obfuscated names (not served under them), as SwitchLambda 5 calls them: the error
// type kinds and the error type factory.
package Ec

enum class j_2 { CANNOT_COMPUTE_ERASED_BOUND }

object k {
    @JvmStatic
    fun c(kind: j_2, vararg arguments: String): Any = types.KotlinType("[Error type: $kind ${arguments.joinToString()}]")
}
