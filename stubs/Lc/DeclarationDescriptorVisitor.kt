// Stands in for kotlin-reflect's DeclarationDescriptorVisitor (internal there): one visit
// method per descriptor kind, each with the visitor's data.
package Lc

interface DeclarationDescriptorVisitor {
    fun B(descriptor: Qb.z_2, data: Any?): Any?
    fun d(descriptor: Qb.x, data: Any?): Any?
    fun g(descriptor: Qb.PropertyDescriptor, data: Any?): Any?
    fun i(descriptor: Qb.i_2, data: Any?): Any?
    fun l(descriptor: Qb.C_2, data: Any?): Any?
    fun m(descriptor: Qb.j_2, data: Any?): Any?
    fun n(descriptor: Qb.v_2, data: Any?): Any?
    fun p(descriptor: Qb.A_2, data: Any?): Any?
    fun q(descriptor: Nb.FunctionDescriptor, data: Any?): Any?
    fun t(descriptor: Qb.J_2, data: Any?): Any?
    fun u(descriptor: Ac.A_2, data: Any?): Any?
    fun x(descriptor: Qb.K_2, data: Any?): Any?
    fun y(descriptor: Qb.S_2, data: Any?): Any?
}
