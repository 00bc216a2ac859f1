// Stands in for Tink's AES-EAX key, parameters and variant under invented names (ModifierItemStore.buildEaxKey).
package eax

enum class EaxVariant { TINK, CRUNCHY, NO_PREFIX }

class EaxParameters(@JvmField val keySizeBytes: Int, @JvmField val variant: EaxVariant)

class EaxKey
