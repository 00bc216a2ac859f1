// Stands in for Google Play services' API internals under their release names (not served): a remote call run on
// a connected client with its task source (n_2), the listener-release callback (l_2) and a listener key (k).
package m3

interface n_2 {
    fun z(client: Any?, completionSource: Any?)
}

interface l_2 {
    fun h(result: x8.a_2)
}

class k(@JvmField val listenerType: String)
