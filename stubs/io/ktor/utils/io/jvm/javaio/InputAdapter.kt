// Stands in for ktor-io's InputAdapter (internal there): a stream read from a channel.
package io.ktor.utils.io.jvm.javaio

import java.io.InputStream

class InputAdapter(private val source: InputStream) : InputStream() {
    override fun read(): Int = source.read()
}
