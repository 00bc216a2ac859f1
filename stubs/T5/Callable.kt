// Stands in for a library's callable (obfuscated, not identified) that CartTask kind 18 runs for a task.
package T5

fun interface n_2 {
    fun c(): Any?
}
