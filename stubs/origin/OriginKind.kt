// Stands in for kotlin-reflect's JvmDeclarationOriginKind, which PayloadEncoder.resolveClass tests.
package origin

enum class OriginKind { SOURCE }
