// Stands in for Dagger's instance holder behind a Provider: the value a @Provides method returned.
package provide

class ValueHolder(@JvmField val value: Any?)
