// Stands in for Google Play services' internal null check under an invented name (not served).
package gmsbase

object NullChecks {
    @JvmStatic
    fun <T> requireNotNull(value: T?): T = value ?: throw NullPointerException("null reference")
}
