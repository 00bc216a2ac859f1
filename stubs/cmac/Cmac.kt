// Stands in for Tink's AES-CMAC key, parameters and variant under invented names (ModifierItemStore.buildCmacKey).
package cmac

import bytes.ImmutableBytes

enum class CmacVariant { TINK, CRUNCHY, LEGACY, NO_PREFIX }

class CmacParameters(@JvmField val keySizeBytes: Int, @JvmField val variant: CmacVariant)

class CmacKey(val parameters: CmacParameters, val outputPrefix: ImmutableBytes)
