package executors

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The app's background thread for small jobs off the UI thread. */
class AppExecutors private constructor() {
    private val background = Executors.newSingleThreadExecutor()

    fun background(): Executor = background

    companion object {
        private val instance = AppExecutors()

        @JvmStatic
        fun getInstance() = instance
    }
}
