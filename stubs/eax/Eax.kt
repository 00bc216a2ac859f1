// Stands in for Tink's AES-EAX key, parameters and variant under invented names (ModifierItemStore.buildEaxKey).
package eax

import bytes.ImmutableBytes

enum class EaxVariant { TINK, CRUNCHY, NO_PREFIX }

class EaxParameters(@JvmField val keySizeBytes: Int, @JvmField val variant: EaxVariant)

/** A key: its parameters, key bytes, the prefix its outputs carry and its ID (null without a prefix). */
class EaxKey(val parameters: EaxParameters, val keyBytes: ImmutableBytes, val outputPrefix: ImmutableBytes, val idRequirement: Int?)
