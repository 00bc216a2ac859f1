// Stands in for a device-fingerprinting library's timed call (FingerprintJS-like, not served): [block] runs on its
// own thread; its value, or its failure (a time-out past [timeoutMs] too), comes back as a Result.
package concurrency

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object CoroutineUtils {
    @JvmStatic
    fun runWithTimeout(timeoutMs: Long, block: () -> Any?): Result<Any?> {
        val executor = Executors.newSingleThreadExecutor()
        try {
            return runCatching { executor.submit<Any?> { block() }.get(timeoutMs, TimeUnit.MILLISECONDS) }
        } finally {
            executor.shutdownNow()
        }
    }
}
