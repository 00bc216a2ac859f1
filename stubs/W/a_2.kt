// Stands in for a release-merged holder (kind 22: androidx.sqlite's database reference) under its release name.
package W

class a_2(val kind: Int) {
    @JvmField
    var b: Any? = null
}
