// Stands in for Ktor's blocking reader of a byte channel, which reads it as text in a charset.
package reading

import io.ktor.utils.io.jvm.javaio.InputAdapter
import java.nio.charset.Charset

class ChannelReader(@JvmField val input: InputAdapter, @JvmField val charset: Charset)
