// Stands in for kotlin-reflect's Java class model and fully qualified name (JavaClass, FqName), which
// PayloadEncoder.resolveClass reads.
package javamodel

/** A Java class as the resolver sees it. */
class JavaClassRef(val klass: Class<*>) {
    fun qualifiedName() = QualifiedName(klass.name)
}

/** A dotted name; parent() drops the last segment. */
data class QualifiedName(val text: String) {
    fun parent() = QualifiedName(text.substringBeforeLast('.', ""))
}
