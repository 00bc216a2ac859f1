// Stands in for a class merged from the app's generated view bindings (kind 0: the cart screen's, whose a and c hold
// the root, b the selected-day mark, d the content's CartBinding, e the schedule panel's binding, f the sliding
// panel), filed under a Tink package name.
package com.google.crypto.tink.internal

class u_2(@JvmField val kind: Int) {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
}
