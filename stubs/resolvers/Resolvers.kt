// Stands in for a device-fingerprinting library's resolver holder and defaults (FingerprintJS-like, not served).
package resolvers

import android.content.ContentResolver

class ResolverHolder(@JvmField val resolver: ContentResolver?)

class Defaults(@JvmField val kind: Int)
