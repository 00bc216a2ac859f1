// Stands in for a library's registry (origin unclear; DispatchWrapper kind 27): registered entries by name.
package schema

import definitions.Defaults

class Registry {
    val entries = LinkedHashMap<String, Defaults>()

    /** Registers [definition]; the name it replaced, or null. */
    fun register(definition: Defaults): String? = entries.put(definition.name, definition)?.name
}
