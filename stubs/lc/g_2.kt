// Stands in for kotlin-reflect's Name (g_2) and ClassId (b_2) under release names.
package lc

class g_2(val name: String) {
    fun b(): String = name

    companion object {
        @JvmStatic
        fun e(name: String) = g_2(name)
    }
}

class b_2(val fqName: Any?) {
    companion object {
        @JvmStatic
        fun j(fqName: Any?) = b_2(fqName)
    }
}
