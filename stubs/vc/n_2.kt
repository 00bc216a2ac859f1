// Stands in for kotlin-reflect internals under obfuscated names (not served under them), as SwitchLambda 22 and DispatchingFunction
// give it: a member scope.
package vc

open class n_2
