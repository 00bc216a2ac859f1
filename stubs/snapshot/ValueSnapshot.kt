// Stands in for Ktor's built Parameters: a fixed copy of names and their values.
package snapshot

class ValueSnapshot(private val values: Map<String, List<String>>) {
    fun entries(): Set<Map.Entry<String, List<String>>> = values.entries
}
