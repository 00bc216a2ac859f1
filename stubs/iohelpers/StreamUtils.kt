// Stands in for Firebase Crashlytics' stream helpers (CommonUtils, firebase-crashlytics is not served), which
// PayloadEncoder's cached-settings reader calls.
package iohelpers

import android.util.Log
import java.io.Closeable
import java.io.IOException
import java.io.InputStream

/** Reads and closes streams. */
object StreamUtils {
    /** The stream's text (UTF-8). */
    fun streamToString(stream: InputStream): String = stream.bufferedReader().readText()

    /** Closes [closeable] if any; a failure only goes to the log with [message]. */
    fun closeOrLog(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
