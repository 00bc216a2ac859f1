// Stands in for okio's hex-digit decoder.
package app.bytes.internal

object HexDigits {
    /** The value 0 to 15 of a hex digit (either case); any other character throws. */
    @JvmStatic
    fun digitValue(c: Char): Int = Character.digit(c, 16).also { require(it >= 0) { "Unexpected hex digit: $c" } }
}
