// Stands in for kotlin-reflect's predefined Java signature enhancement table (SignatureEnhancementBuilder's
// function builder and its type qualifiers), which app.cart.tasks.ActionHandler indices 13-28 fill.
package signatures

import types.PrimitiveType

/** Nullability qualifiers of a Java type: DEFAULT is not-platform (not null), SECONDARY nullable. */
enum class QualifierPresets {
    DEFAULT, SECONDARY;

    companion object {
        /** The qualifiers of a return type that the table gives no others. */
        @JvmField
        val RETURN_DEFAULTS = arrayOf(DEFAULT)
    }
}

/** One Java method's signature as enhanced: its parameters' and return type's names with their qualifiers. */
class FunctionSignatureBuilder {
    val parameters = ArrayList<Pair<String, List<QualifierPresets>>>()
    var returnType: Pair<String, List<QualifierPresets>>? = null
        private set

    fun parameter(type: String, vararg qualifiers: QualifierPresets) {
        parameters.add(type to qualifiers.toList())
    }

    fun returns(type: String, vararg qualifiers: QualifierPresets) {
        returnType = type to qualifiers.toList()
    }

    fun returnsPrimitive(type: PrimitiveType) {
        returnType = type.name.lowercase() to emptyList()
    }
}
