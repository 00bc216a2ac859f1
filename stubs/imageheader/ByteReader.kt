// Stands in for Glide's image-header Reader (private in Glide): reads bytes of an image's header, and the end of
// its stream.
package imageheader

interface ByteReader {
    fun skip(length: Long): Long

    fun readByte(): Short

    fun readInt(): Int
}

class EndOfStreamException : Exception()
