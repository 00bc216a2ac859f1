// Stands in for kotlin-reflect's Java annotation argument classes under release names: s_2 = an enum-entry
// argument (its entry name b), g_2 = an array argument (its elements a()).
package Tb

class s_2(@JvmField val b: lc.Name)

class g_2(private val elements: List<Any?>) {
    fun a(): List<Any?> = elements
}
