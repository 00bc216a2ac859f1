// Stands in for the device-identification SDK's request interface (obfuscated M1_2: url, body, headers, method)
// that ReportBuilder implements, and for the holders of the request keys it reads (K0_2, I_2, a1_2, i1_2, R1_2).
// The SDK hides each key behind a getter: none is decoded or guessed here, each key's text is its own name.
package app.data

import e5.a_2

/** A request: e() the URL, a() the body, c() the headers, b() the method. */
interface M1_2 {
    fun e(): String
    fun a(): Map<Any?, Any?>
    fun c(): Map<Any?, Any?>?
    fun b(): a_2
}

/** A hidden request key; a() gives its text. */
class HiddenKey(private val text: String) {
    fun a() = text
}

object K0_2 { val c = HiddenKey("K0_2") }

object I_2 { val c = HiddenKey("I_2") }

object a1_2 { val c = HiddenKey("a1_2") }

object R1_2 { val c = a_2("R1_2") }

/** The body's keys. */
object i1_2 {
    const val a = "i1_2.a"
    const val b = "i1_2.b"
    const val c = "i1_2.c"
    const val d = "i1_2.d"
    const val e = "i1_2.e"
    const val f = "i1_2.f"
    const val g = "i1_2.g"
    const val h = "i1_2.h"
    const val i = "i1_2.i"
}
