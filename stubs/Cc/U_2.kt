// Stands in for a library value holder under its release name (unclear which library): b() gives its value.
package Cc

class U_2(private val value: Any?) {
    fun b(): Any? = value
}
