// Stands in for kotlin-reflect's descriptor visibilities (Visibility and the Visibilities objects private,
// private-to-this, public, local), which PackageVisibility and ProtectedAndPackageVisibility extend and compare
// against under this renamed package.
package app.visibility.model

/**
 * A declaration's visibility. compareTo gives a positive number when this one is wider than [visibility], a
 * negative one when narrower, 0 when equal and null when the two have no order.
 */
abstract class Visibility(val name: String, val isInvariant: Boolean) {
    open fun compareTo(visibility: Visibility): Int? {
        if (this === visibility) return 0
        val mine = RANKS[this]
        val theirs = RANKS[visibility]
        if (mine != null && theirs != null) return mine - theirs
        // a visibility outside the fixed order (package, ...) knows its own place: ask it the other way round
        return if (mine != null && visibility !== LocalVisibility) visibility.compareTo(this)?.let { -it } else null
    }

    open fun getInternalDisplayName(): String = name

    open fun normalize(): Visibility = this

    override fun toString() = getInternalDisplayName()

    private companion object {
        val RANKS get() = mapOf(PrivateToThisVisibility to 0, PrivateVisibility to 0, PublicVisibility to 2)
    }
}

object PrivateVisibility : Visibility("private", false)

object PrivateToThisVisibility : Visibility("private_to_this", false) {
    override fun getInternalDisplayName() = "private/*private to this*/"
}

object PublicVisibility : Visibility("public", true)

object LocalVisibility : Visibility("local", false)
