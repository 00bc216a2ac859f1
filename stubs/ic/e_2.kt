// Stands in for kotlin-reflect internals under obfuscated names (not served under them), as SwitchLambda 0 and 2 read it: a name
// resolver (the proto's string table).
package ic

class e_2(val strings: List<String>)
