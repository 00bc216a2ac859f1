package callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import loyalty.LoyaltyLoader

/** A task's completion handed on. Kind 24: a successful task's result becomes the loyalty loader's. */
@Suppress("UNUSED_PARAMETER")
class TaskCallback(private val kind: Int, private val loader: LoyaltyLoader, source: TaskCompletionSource<*>) :
    OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) loader.result = task.result
    }
}
