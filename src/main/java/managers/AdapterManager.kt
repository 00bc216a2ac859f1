package managers

import executors.AppExecutors
import java.util.concurrent.Executor

/** Hands the lists their executor for work off the UI thread (the app's background thread). */
object AdapterManager {
    @JvmStatic
    fun getInstance() = this

    fun getExecutor(): Executor = AppExecutors.getInstance().background()
}
