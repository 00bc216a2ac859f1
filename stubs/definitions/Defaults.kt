// Stands in for a library's registry entry (origin unclear; DispatchWrapper.addDefinition registers it).
package definitions

class Defaults(@JvmField val name: String)
