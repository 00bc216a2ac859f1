// Stands in for a reactive library's merged runnable (origin unclear, not served): kind 4 cancels a subscription.
package runnables

import streams.EmitterSubscription

class RunnableDispatcher(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4) (target as EmitterSubscription).cancelled = true
    }
}
