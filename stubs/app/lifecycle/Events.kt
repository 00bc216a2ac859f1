// Stands in for an SDK's session event listeners under invented names (origin unknown, not served), which
// ReportHelper implements.
package app.lifecycle

/** An event that can start. */
interface Event {
    fun onStart()
}

interface EventListener {
    fun onCustomEvent(e: Event)
}

interface LifecycleListener {
    fun startSession(e: Event)
}
