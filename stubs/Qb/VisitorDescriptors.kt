// Stands in for kotlin-reflect's descriptor kinds under their release names (internal there), as
// app.callbacks.MultiCallback's descriptor visitor takes them.
package Qb

/** A property descriptor: its getter (J) and setter (K) descriptors, and whether it is a var (f). */
interface I_2 {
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
interface j_2 : Nb.v_2
interface J_2 : Nb.v_2
interface K_2 : Nb.v_2
