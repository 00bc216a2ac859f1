// Stands in for RxJava's RxJavaPlugins.onError: an undeliverable error goes to the thread's uncaught handler.
package app.rx.plugins

object ErrorHooks {
    @JvmStatic
    fun report(error: Throwable) {
        error.printStackTrace()
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler?.uncaughtException(thread, error)
    }
}
