// Stands in for Retrofit's CompletableFutureCallAdapterFactory internals (package-private there): the future of a
// call, which cancels the call when it is cancelled, and the executor that posts to a handler (Volley's delivery).
package http

import android.os.Handler
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import retrofit2.Call

class CallFuture(private val call: Call<*>) : CompletableFuture<Any?>() {
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (mayInterruptIfRunning) call.cancel()
        return super.cancel(mayInterruptIfRunning)
    }
}

class HandlerExecutor(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
