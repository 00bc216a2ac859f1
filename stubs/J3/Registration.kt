// Stands in for Google Play services' listener registration internals under their release names (not served):
// a registration (i_2) whose state (d) holds whether it is registered (b), its listener holder (c) and the client
// that unregisters by key (d, a c_2).
package J3

class i_2(@JvmField val d: State) {
    class State(@JvmField var b: Boolean, @JvmField var c: Any?, @JvmField var d: Any?)
}

/** The client side: drops the listener registered under [key] (call [method]). */
class c_2 {
    @JvmField
    val released = ArrayList<m3.k>()

    fun b(key: m3.k, method: Int) {
        released.add(key)
    }
}
