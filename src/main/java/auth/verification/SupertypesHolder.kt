/*
 * Holds all supertypes, with supertypes starting as the default error type.
 */
package auth.verification

import typesystem.errors.ErrorTypes

class SupertypesHolder(val allSupertypes: Collection<*>) {
    var supertypes: List<*> = listOf(ErrorTypes.defaultError)
}
