// Stands in for firebase-encoders-json (its builder's fields and the encoder context are not public): the encoders
// a JSON data encoder was built with, and the context that writes one value through a JsonWriter.
package jsonencoding

import android.util.JsonWriter
import java.io.Writer

class JsonEncoderConfig(
    @JvmField val objectEncoders: Map<Class<*>, Any>,
    @JvmField val valueEncoders: Map<Class<*>, Any>,
    @JvmField val fallbackEncoder: Any?,
    @JvmField val ignoreNullValues: Boolean
)

/** Writes values to [writer] as JSON: null, numbers, booleans as such, anything else as its text. */
@Suppress("UNUSED_PARAMETER")
class JsonEncoderContext(
    writer: Writer, objectEncoders: Map<Class<*>, Any>, valueEncoders: Map<Class<*>, Any>, fallbackEncoder: Any?,
    ignoreNullValues: Boolean
) {
    @JvmField
    val jsonWriter = JsonWriter(writer)

    fun add(value: Any?): JsonEncoderContext = apply {
        when (value) {
            null -> jsonWriter.nullValue()
            is Number -> jsonWriter.value(value)
            is Boolean -> jsonWriter.value(value)
            else -> jsonWriter.value(value.toString())
        }
    }

    fun close() {
        jsonWriter.flush()
    }
}
