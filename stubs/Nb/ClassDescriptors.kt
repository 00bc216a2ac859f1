// Stands in for kotlin-reflect's descriptors (internal there): FunctionDescriptor and, under their release names, a
// class descriptor (f_2) with its type constructor's supertypes (n().h()) and the neighbour function of a
// depth-first walk (n_2). app.callbacks.MultiCallback walks supertypes with them.
package Nb

interface FunctionDescriptor

interface f_2 {
    fun n(): TypeConstructor
}

interface TypeConstructor {
    fun h(): Collection<*>
}

interface n_2 {
    fun b(node: Any?): Iterable<*>
}
