// Stands in for a Tink internal under its release name (Tink is not on the class path): b() gives its value.
package com.google.crypto.tink.internal

class h_2(private val value: Any?) {
    fun b(): Any? = value
}
