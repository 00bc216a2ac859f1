// Stands in for the Facebook SDK's hash helper (obfuscated, not served).
package a2

import java.security.MessageDigest

object P_2 {
    /** The [algorithm] digest of [bytes] as lower-case hex, or null when the algorithm is missing. */
    @JvmStatic
    fun v(algorithm: String, bytes: ByteArray): String? = try {
        MessageDigest.getInstance(algorithm).digest(bytes).joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }
}
