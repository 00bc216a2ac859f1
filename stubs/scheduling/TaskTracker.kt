// Stands in for a Play services RPC client under an invented name: the ids of the requests still waiting.
package scheduling

class TaskTracker {
    @JvmField
    val pending = HashMap<String?, Any?>()
}
