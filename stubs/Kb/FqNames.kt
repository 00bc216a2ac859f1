// Stands in for kotlin-reflect's StandardNames.FqNames: v = AnnotationTarget, p/q the annotations a descriptor
// renderer leaves out.
package Kb

object FqNames {
    @JvmField
    val v: Any? = "kotlin.annotation.AnnotationTarget"

    @JvmField
    val p: Any? = "kotlin.jvm.internal.EnhancedNullability"

    @JvmField
    val q: Any? = "kotlin.internal.ParameterName"
}
