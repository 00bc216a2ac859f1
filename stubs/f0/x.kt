// Stands in for a release-merged function object (unclear library) under its release name.
package f0

fun interface x {
    fun invoke(): Any?
}
