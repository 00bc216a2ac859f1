/*
 * Pins how PackageVisibility.PACKAGE and ProtectedAndPackageVisibility.PROTECTED_AND_PACKAGE
 * compare with the other visibilities. compareTo gives -1, 0 or 1, or null when two visibilities
 * have no order. Each one's normalize() result and display name are checked as well.
 */
package app.visibility

import app.visibility.model.LocalVisibility
import app.visibility.model.PrivateToThisVisibility
import app.visibility.model.PrivateVisibility
import app.visibility.model.PublicVisibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class JavaVisibilitiesTest {
    private val pkg = PackageVisibility.PACKAGE
    private val protectedPkg = ProtectedAndPackageVisibility.PROTECTED_AND_PACKAGE

    @Test
    fun packageVisibilityIsWiderOnlyThanPrivateAndEqualOnlyToItself() {
        assertEquals(0, pkg.compareTo(pkg))
        // A second PackageVisibility with the same name but false as its flag still compares as
        // narrower, so a matching name alone does not make two visibilities equal.
        assertEquals(-1, pkg.compareTo(PackageVisibility("package", false)))
        assertEquals(1, pkg.compareTo(PrivateVisibility))
        assertEquals(1, pkg.compareTo(PrivateToThisVisibility))
        assertEquals(-1, pkg.compareTo(PublicVisibility))
        assertEquals(-1, pkg.compareTo(protectedPkg))
        assertEquals(PublicVisibility, pkg.normalize())
        assertEquals("public/*package*/", pkg.getInternalDisplayName())
    }

    @Test
    fun protectedAndPackageHasNoOrderWithLocal() {
        assertEquals(0, protectedPkg.compareTo(protectedPkg))
        // Where every other pair gives a number, null here means no order either way.
        assertNull(protectedPkg.compareTo(LocalVisibility))
        assertEquals(1, protectedPkg.compareTo(PrivateVisibility))
        assertEquals(1, protectedPkg.compareTo(PrivateToThisVisibility))
        assertEquals(-1, protectedPkg.compareTo(PublicVisibility))
        assertEquals(-1, protectedPkg.compareTo(pkg))
        assertEquals(PublicVisibility, protectedPkg.normalize())
        assertEquals("protected/*protected and package*/", protectedPkg.getInternalDisplayName())
    }
}
