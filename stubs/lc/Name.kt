// Stands in for kotlin-reflect's Name and ClassId.
package lc

class Name(val name: String) {
    fun b(): String = name

    companion object {
        @JvmStatic
        fun e(name: String) = Name(name)
    }
}

class ClassId(val fqName: Any?) {
    companion object {
        @JvmStatic
        fun j(fqName: Any?) = ClassId(fqName)
    }
}
