// Stands in for kotlin-reflect internals under obfuscated names (not served under them), as SwitchLambda 20 runs:
// the JVM built-ins' one-time settings factory and its settings.
package Mb

class k(@JvmField var f: (() -> Any?)?)

class i_2
