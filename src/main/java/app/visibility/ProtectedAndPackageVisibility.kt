/*
 * Orders protected-and-package visibility much like package visibility, but compareTo uses equals
 * instead of identity. It returns null against LocalVisibility, meaning the two are unordered.
 * Against the two private kinds it returns 1, and against anything else -1, so PublicVisibility
 * yields -1. It too normalizes to public.
 */
package app.visibility

import app.visibility.model.LocalVisibility
import app.visibility.model.PrivateToThisVisibility
import app.visibility.model.PrivateVisibility
import app.visibility.model.PublicVisibility
import app.visibility.model.Visibility

class ProtectedAndPackageVisibility(name: String, isInvariant: Boolean) : Visibility(name, isInvariant) {

    override fun compareTo(visibility: Visibility): Int? {
        if (equals(visibility)) {
            return 0
        }

        // Local visibility cannot be compared with this one
        if (visibility === LocalVisibility) {
            return null
        }

        return if (visibility === PrivateVisibility || visibility === PrivateToThisVisibility) 1 else -1
    }

    override fun getInternalDisplayName() = "protected/*protected and package*/"

    override fun normalize() = PublicVisibility

    companion object {
        /**
         * Shared instance created with isInvariant set to true, unlike PackageVisibility.PACKAGE.
         */
        val PROTECTED_AND_PACKAGE = ProtectedAndPackageVisibility("protected_and_package", true)
    }
}
