// Stands in for kotlin-reflect's ClassId (a package and a class name relative to it) and its FqName.
package classids

class ClassIdentifier(private val packageName: QualifiedName, private val relativeName: QualifiedName) {
    fun getPackageName() = packageName

    fun getRelativeName() = relativeName
}

/** A dotted name; the root package is the empty one. */
class QualifiedName(private val name: String) {
    fun asString() = name

    fun isRoot() = name.isEmpty()

    override fun toString() = name
}
