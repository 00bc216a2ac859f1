// Stands in for kotlin-reflect's JSR-305 settings under release names: v_2 = Jsr305Settings (global level a,
// migration level b, per-annotation levels c), D_2 = ReportLevel, B_2 = a holder of a deferred value (DispatchingFunction 3, 20).
package Wb

class D_2(@JvmField val description: String)

class v_2(@JvmField val a: D_2, @JvmField val b: D_2?, @JvmField val c: Map<String, D_2>)

class B_2(@JvmField val b: Any?)
