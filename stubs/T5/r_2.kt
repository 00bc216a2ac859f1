// Stands in for kotlin-reflect internals under obfuscated names (not served under them), as SwitchLambda 0 reads them:
// the lambda holding the class's descriptor data.
package T5

class r_2(@JvmField val d: Any?)
