// Stands in for androidx.emoji2's default-config font loading (its internals, not public API), as DispatchRunnable
// task 19 uses them.
package emojisupport

import android.content.Context
import emojicallbacks.LoadCallback
import java.util.concurrent.ThreadPoolExecutor

/** The loader that runs emoji set-up off the main thread for [context]. */
class BackgroundEmojiLoader(val context: Context)

/** Loads the emoji font's metadata and tells the callback. */
interface MetadataLoader {
    fun load(callback: LoaderCallback)
}

/** The downloadable-font loader: its lock and the executor it loads on. */
class FontMetadataLoader : MetadataLoader {
    val lock = Any()
    var executor: ThreadPoolExecutor? = null

    /** No font provider serves the emoji font here, so loading fails. */
    override fun load(callback: LoaderCallback) {
        callback.onFailed(IllegalStateException("No emoji font"))
    }
}

/** Passes the load's outcome to [callback]; the [executor] is shut down either way. */
class LoaderCallback(private val callback: LoadCallback, private val executor: ThreadPoolExecutor) {
    fun onFailed(error: Throwable) {
        try {
            callback.onFailed(error)
        } finally {
            executor.shutdown()
        }
    }
}
