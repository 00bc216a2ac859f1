// Stands in for a library holder of a vararg function (origin unclear, not served).
package wrappers

class FunctionHolder(@JvmField val function: Any?)
