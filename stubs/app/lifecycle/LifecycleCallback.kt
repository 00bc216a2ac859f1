// Stands in for a library lifecycle callback that the merged callback implements (its library is not shown).
package app.lifecycle

interface LifecycleCallback {
    fun onStart()

    fun onReady()
}
