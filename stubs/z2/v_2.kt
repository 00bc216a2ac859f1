// Stands in for the device-identification SDK's signal entries and key holders (obfuscated z2.*) that
// ReportBuilder reads: v_2 = one signal (key a, status b, value c); O_2 and e_2 hold hidden keys, a_2 a config
// value. None is decoded or guessed: each text is its holder's own name.
package z2

import app.data.HiddenKey

/** One collected signal: its key [a], its status [b] and its value [c]. */
class v_2(val a: String, val b: Status, val c: Any?) {
    /** A signal's status code [a]. */
    class Status(val a: Int)
}

object O_2 { val c = HiddenKey("O_2") }

object e_2 { val c = HiddenKey("e_2") }

object a_2 { val a = "a_2" }
