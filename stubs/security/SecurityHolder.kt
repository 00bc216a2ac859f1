package security

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import observers.TaskObserver

/** Stands in for that library's completion callback (kind 15): a cancelled task is told to the observer. */
@Suppress("UNUSED_PARAMETER")
class SecurityHolder(
    private val kind: Int,
    private val observer: TaskObserver,
    flag: Boolean,
    source: TaskCompletionSource<*>,
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        if (kind == 15 && task.isCanceled) observer.received.add("cancelled")
    }
}
