// Stands in for SDK helpers under invented names that SettingsFetcher.runCommand and ReportHelper call (origin unknown,
// not served): the field reader of a command's output, list and stream helpers, and a level logger.
package app.util

import android.util.Log
import app.data.Failure
import app.data.FetchResult
import app.data.ResultSuccess
import java.io.InputStream

/** Reads numeric fields from a command's output. */
class Accumulator {
    companion object {
        /** The number after [name] in [output] ("name: 42", "name=42"), or a Failure when there is none. */
        @JvmStatic
        fun parseField(output: String, name: String): FetchResult =
            Regex(Regex.escape(name) + "\\W*(\\d+)").find(output)?.let { ResultSuccess(it.groupValues[1].toLong()) }
                ?: Failure(NoSuchElementException(name))
    }
}

object ListUtils {
    fun asList(items: Array<out String?>): List<String?> = items.toList()
}

object StreamUtils {
    fun readBytes(stream: InputStream): ByteArray = stream.readBytes()
}

/** A logger that writes at a given Log priority. */
class LogSink(private val tag: String) {
    companion object {
        @JvmField
        val instance = LogSink("FirebaseCrashlytics")

        @JvmStatic
        fun log(sink: LogSink, message: String, priority: Int) {
            Log.println(priority, sink.tag, message)
        }
    }
}
