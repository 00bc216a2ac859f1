// Stands in for an SDK callback under obfuscated names (origin unknown, not served) that CallbackAdapter implements.
package N5

/** Receives a b_2. */
interface a_2 {
    fun a(b: b_2)
}

class b_2
