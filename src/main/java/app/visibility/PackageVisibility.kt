/*
 * Orders package visibility against others. compareTo gives 0 for this same instance and 1 against
 * the two private kinds, meaning this is wider. It gives -1 against everything else, so it never
 * returns null. Display name and normalize both present it as public.
 */
package app.visibility

import app.visibility.model.PrivateToThisVisibility
import app.visibility.model.PrivateVisibility
import app.visibility.model.PublicVisibility
import app.visibility.model.Visibility

class PackageVisibility(name: String, isInvariant: Boolean) : Visibility(name, isInvariant) {

    override fun compareTo(visibility: Visibility): Int? {
        if (this === visibility) {
            return 0
        }
        // Only private visibilities are narrower than package visibility
        return if (visibility === PrivateVisibility || visibility === PrivateToThisVisibility) 1 else -1
    }

    override fun getInternalDisplayName() = "public/*package*/"

    override fun normalize() = PublicVisibility

    companion object {
        /**
         * Shared instance created with isInvariant set to false.
         */
        val PACKAGE = PackageVisibility("package", false)
    }
}
