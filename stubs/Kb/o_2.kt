// Stands in for kotlin-reflect's StandardNames.FqNames under its release name: v = AnnotationTarget, p/q the
// annotations a descriptor renderer leaves out.
package Kb

object o_2 {
    @JvmField
    val v: Any? = "kotlin.annotation.AnnotationTarget"

    @JvmField
    val p: Any? = "kotlin.jvm.internal.EnhancedNullability"

    @JvmField
    val q: Any? = "kotlin.internal.ParameterName"
}
