// Stands in for kotlin-reflect's JvmPrimitiveType (the primitive return types of signatures.FunctionSignatureBuilder).
package types

enum class PrimitiveType { BOOLEAN }
