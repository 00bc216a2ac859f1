// Stands in for more kotlin-reflect implementation classes under their release names (internal there), as
// app.callbacks.MultiCallback's descriptor visitor builds them: the other property kinds (Y_2, b0_2, e0_2; see
// Properties.kt), the function object (G_2) and the internal error (t0).
package Hb

class Y_2(container: E_2, descriptor: Any?) : I_2(container, descriptor)

class b0_2(container: E_2, descriptor: Any?) : I_2(container, descriptor)

class e0_2(container: E_2, descriptor: Any?) : I_2(container, descriptor)

class G_2(@JvmField val container: E_2, @JvmField val descriptor: Any?)

class t0(message: String) : Error(message)
