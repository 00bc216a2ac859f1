// Stands in for datatransport's Dagger factories under their release names (not served): a provider (b_2) and
// the application-context module (c_2, the context in a).
package T2

interface b_2 {
    fun get(): Any
}

class c_2(@JvmField val a: Any)
