// Stands in for a device-fingerprinting library's content-resolver source (FingerprintJS-like, not served).
package wrappers

import android.content.ContentResolver

class ResolverWrapper(@JvmField val resolver: ContentResolver?, @JvmField val kind: Int)
