// Stands in for kotlin-reflect internals under obfuscated names (not served under them), as SwitchLambda 0 reads them:
// a class proto's properties (y) and functions (G_2), each with its name index (f).
package gc

class y(@JvmField val f: Int)

class G_2(@JvmField val f: Int)
