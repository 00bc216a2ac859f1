// Stands in for Ktor's parameters builder and URL codec (ktor-http is not a dependency): values stored under encoded
// names, percent-encoding both ways.
package params

import java.net.URLDecoder
import java.net.URLEncoder
import values.StringValuesEditor

class EncodedParameters {
    @JvmField
    val valueMap = LinkedHashMap<String, MutableList<String>>()

    fun putValues(values: List<String>, name: String) {
        valueMap[name] = values.toMutableList()
    }

    fun appendValue(name: String, value: String) {
        valueMap.getOrPut(name) { ArrayList() }.add(value)
    }

    fun getValues(name: String): List<String>? = valueMap[name]
}

interface ParameterEditor : StringValuesEditor

object UrlCodec {
    /** Percent-encodes [text]; a space is "%20", or "+" when [spaceToPlus]. */
    @JvmStatic
    fun encodeComponent(text: String, spaceToPlus: Boolean): String =
        URLEncoder.encode(text, "UTF-8").let { if (spaceToPlus) it else it.replace("+", "%20") }

    /** Decodes [text] from [start] to its end ([end] 0); the last argument is the caller's flag mask. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun decodeComponent(text: String, start: Int, end: Int, flags: Int): String =
        URLDecoder.decode(text.substring(start, if (end == 0) text.length else end), "UTF-8")
}
