// Stands in for Firebase datatransport's Transformer under its obfuscated name d_2, which CallbackAdapter
// implements. datatransport is served, but its Transformer is not named d_2 and has no member apply(Any).
package N2

/** Turns a value into what is sent. */
interface d_2 {
    fun apply(value: Any): Any?
}
