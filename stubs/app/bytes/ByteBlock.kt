// Stands in for okio's ByteString (its constructor and utf8 cache are internal to okio).
package app.bytes

class ByteBlock(@JvmField val data: ByteArray) {
    /** The text the bytes were encoded from, when they were made from text. */
    @JvmField
    var utf8: String? = null
}
