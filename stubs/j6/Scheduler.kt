// Stands in for a library's scheduler (obfuscated, not identified) that CartTask kind 1 posts to.
package j6

import java.util.concurrent.Executors

class b_2 {
    private val runner = Runner()

    fun a() = runner

    /** Runs the tasks posted to it one after another on its own thread. */
    class Runner {
        private val thread = Executors.newSingleThreadExecutor()

        fun b(task: Runnable) = thread.execute(task)
    }
}
