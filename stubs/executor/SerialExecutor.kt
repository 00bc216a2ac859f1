package executor

import company.tap.gosellapi.internal.activities.ActionRunnable
import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Stands in for a library's serial executor: runs its tasks one after another on [backing] (each one, through ActionRunnable kind 5, starts the next). */
class SerialExecutor(private val backing: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(ActionRunnable(5, this, command))
        if (active == null) scheduleNext()
    }

    /** Starts the next queued task, if any. */
    @Synchronized
    fun scheduleNext() {
        active = tasks.poll()
        active?.let { backing.execute(it) }
    }
}
