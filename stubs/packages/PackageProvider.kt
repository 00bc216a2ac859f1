// Stands in for kotlin-reflect's PackageFragmentProvider, which PayloadEncoder.resolveClass asks for a package.
package packages

import fragments.PackageFragment
import javamodel.QualifiedName

/** Gives the fragments of a package. */
fun interface PackageProvider {
    fun packageFragments(name: QualifiedName): Collection<PackageFragment>
}
