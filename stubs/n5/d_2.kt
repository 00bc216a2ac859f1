// Stands in for datatransport's wall clock under its release name (not served; [kind] is its merged-class id).
package n5

class d_2(private val kind: Int) {
    fun getTime() = System.currentTimeMillis()
}
