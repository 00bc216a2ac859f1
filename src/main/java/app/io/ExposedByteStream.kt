/*
 * Exposes the stream's backing array, which may be longer than the bytes written, and a read-only
 * ByteBuffer view limited to the written bytes.
 */
package app.io

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class ExposedByteStream(size: Int, val mode: Int) : ByteArrayOutputStream(size) {
    fun getBuffer(): ByteArray {
        return when (mode) {
            else -> buf
        }
    }

    @Synchronized
    fun toReadOnlyByteBuffer(): ByteBuffer {
        return ByteBuffer.wrap(buf, 0, count).asReadOnlyBuffer()
    }
}
