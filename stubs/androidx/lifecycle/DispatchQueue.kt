// Stands in for androidx.lifecycle's DispatchQueue (internal to lifecycle-runtime-ktx, not in the build): a queue
// that runs what it is given unless it is paused.
package androidx.lifecycle

class DispatchQueue {
    private val queue = ArrayDeque<Runnable>()
    var paused = false

    fun enqueue(runnable: Runnable) {
        queue.addLast(runnable)
        while (!paused && queue.isNotEmpty()) queue.removeFirst().run()
    }

    companion object {
        @JvmStatic
        fun a(queue: DispatchQueue?, runnable: Runnable?) {
            queue?.enqueue(runnable ?: return)
        }
    }
}
