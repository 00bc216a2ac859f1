// Stands in for kotlin-reflect's Java package fragment with its resolution context and package scope, which
// PayloadEncoder.resolveClass looks top-level classes up in.
package fragments

import classes.ClassDescriptor
import javamodel.JavaClassRef
import naming.SimpleName

/** The classes of one package; it is its own context and package scope. */
class PackageFragment(vararg classes: ClassDescriptor) {
    private val classes = classes.associateBy { SimpleName(it.name.substringAfterLast('.')) }
    val context get() = this
    val packageScope get() = this

    fun findClassByJavaClass(name: SimpleName, javaClass: JavaClassRef): ClassDescriptor? = classes[name]
}
