// Stands in for ktor-io's input adapter under its obfuscated name (internal there): a stream read from a channel.
package io.ktor.utils.io.jvm.javaio

import java.io.InputStream

class i_2(private val source: InputStream) : InputStream() {
    override fun read(): Int = source.read()
}
