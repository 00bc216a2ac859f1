// Stands in for Ktor's StringValuesBuilder: names with lists of values.
package values

interface StringValuesEditor {
    fun entries(): Set<*>

    fun putValues(values: Iterable<*>, name: String)

    fun getValues(name: String): List<*>?

    fun names(): Set<*>
}
