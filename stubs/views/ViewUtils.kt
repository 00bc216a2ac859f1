// Stands in for kotlin-reflect's storage getValue (a lazily computed value read through a delegated property); the
// scope here holds the value itself.
package views

object ViewUtils {
    @JvmStatic
    fun getValue(owner: Any?, property: Any?): Any? = owner
}
