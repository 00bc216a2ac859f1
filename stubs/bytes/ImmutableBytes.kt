// Stands in for Tink's immutable byte sequence (util.Bytes) under an invented name: what a key's output prefix is.
package bytes

class ImmutableBytes private constructor(@JvmField val array: ByteArray) {
    companion object {
        @JvmStatic
        fun copyOf(data: ByteArray) = ImmutableBytes(data.copyOf())
    }
}
