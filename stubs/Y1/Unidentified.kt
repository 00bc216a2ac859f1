// Stands in for a library internal that CartTask kind 24 calls (obfuscated, not identified): it does nothing here.
package Y1

object a_2 {
    @JvmStatic
    fun j(envelope: String?, input: String, values: FloatArray) {}
}
