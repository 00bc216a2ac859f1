// Stands in for kotlin-reflect's SimpleType (a type with its constructor's name and type arguments), which
// AuthActionLambda 0 and NavigationLambda 0 check for subtyping.
package typesystem.model

class SimpleType(val name: String, val arguments: List<SimpleType> = emptyList())
