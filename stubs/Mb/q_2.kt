// Stands in for kotlin-reflect's class-descriptor lookup under its release name (internal there): the reflected
// class of a descriptor, or null.
package Mb

interface q_2 {
    fun f(descriptor: Nb.f_2): Any?
}
