package security

import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import observers.TaskObserver

/**
 * Stands in for a merged library class: that library's completion callback (kind 15), where a cancelled task is told
 * to the observer, and a device-fingerprinting library's device-policy and keyguard source (kind 27,
 * SystemServiceProvider).
 */
@Suppress("UNUSED_PARAMETER")
class SecurityHolder private constructor(
    private val kind: Int,
    private val observer: TaskObserver?,
    @JvmField val policyManager: DevicePolicyManager?,
    @JvmField val keyguardManager: KeyguardManager?,
) : OnCompleteListener<Any?> {
    constructor(kind: Int, observer: TaskObserver, flag: Boolean, source: TaskCompletionSource<*>) :
        this(kind, observer, null, null)

    constructor(kind: Int, policyManager: DevicePolicyManager?, keyguardManager: KeyguardManager?) :
        this(kind, null, policyManager, keyguardManager)

    override fun onComplete(task: Task<Any?>) {
        if (kind == 15 && task.isCanceled) observer?.received?.add("cancelled")
    }
}
