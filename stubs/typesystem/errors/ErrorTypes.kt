// Stands in for kotlin-reflect's error types (ErrorUtils), whose error type SupertypesHolder puts in place of
// supertypes that can't be had (a cycle).
package typesystem.errors

import types.KotlinType

/** The error type used where a real type can't be worked out. */
object ErrorTypes {
    val defaultError = KotlinType("[Error type: cyclic supertypes]")
}
