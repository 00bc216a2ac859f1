// Stands in for the Ably realtime SDK's auth listener (not served), which DispatchRunnable task 21 tells.
package app.cart.tasks

interface AuthUpdateListener {
    /** [connected]: the connection came up; else it failed for [reason]. */
    fun onUpdate(connected: Boolean, reason: String?)
}
