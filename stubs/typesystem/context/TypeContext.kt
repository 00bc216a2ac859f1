// Stands in for kotlin-reflect's TypeSystemContext (AuthActionLambda 0): a type's arguments as a list.
package typesystem.context

import typesystem.model.SimpleType

class TypeContext {
    fun asArgumentList(type: SimpleType): List<SimpleType> = type.arguments
}
