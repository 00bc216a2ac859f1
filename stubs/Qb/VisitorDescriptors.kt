// Stands in for kotlin-reflect's descriptor kinds (internal there; PropertyDescriptor by its name, the others under
// their release names), as app.callbacks.MultiCallback's descriptor visitor takes them.
package Qb

/** A property descriptor: its getter (J) and setter (K) descriptors, and whether it is a var (f). */
interface PropertyDescriptor {
    val J: Any?
    val K: Any?
    val f: Boolean
}

interface C_2
interface S_2
interface v_2
interface x
interface z_2
interface i_2
interface A_2

/** Function-like descriptors (constructors, accessors), which the visitor turns into function objects. */
interface j_2 : Nb.FunctionDescriptor
interface J_2 : Nb.FunctionDescriptor
interface K_2 : Nb.FunctionDescriptor
