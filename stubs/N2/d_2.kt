// Stands in for Firebase datatransport's Transformer (obfuscated d_2; datatransport is not served), which
// CallbackAdapter implements.
package N2

/** Turns a value into what is sent. */
interface d_2 {
    fun apply(value: Any): Any?
}
