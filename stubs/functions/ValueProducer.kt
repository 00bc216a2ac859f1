// Stands in for the producer of a fragment's navigation arguments that androidx.navigation's NavArgsLazy holds.
package functions

fun interface ValueProducer<T> {
    fun invoke(): T
}
