// Stands in for a Facebook SDK internal of CartTask kind 12 (obfuscated, not served): two id sets, a URL list and
// a counter.
package K1

class q_2 {
    companion object {
        @JvmField
        val a = HashSet<Int>()

        @JvmField
        val b = HashSet<Int>()

        private val urls = ArrayList<String>()

        @JvmStatic
        fun b(): MutableList<String> = urls

        @JvmField
        var e = 0
    }
}
