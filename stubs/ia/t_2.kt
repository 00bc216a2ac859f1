// Stands in for a library holder under its release name (unclear which library): c, the value it holds.
package ia

class t_2(@JvmField val c: Any?)
