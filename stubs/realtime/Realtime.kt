// Stands in for the Ably realtime SDK's connection (not served), as DispatchRunnable task 21 waits on it.
package realtime

/** The connection's states, in the SDK's order (connecting 1, connected 2, disconnected 3). */
enum class ConnectionState { INITIALIZED, CONNECTING, CONNECTED, DISCONNECTED, SUSPENDED, CLOSING, CLOSED, FAILED }

/** A connection: its state, and why it last changed. */
class Connection {
    @Volatile
    var state = ConnectionState.INITIALIZED
        private set
    var reason: String? = null
        private set

    fun setState(state: ConnectionState, reason: String?) = synchronized(this) {
        this.state = state
        this.reason = reason
        (this as Object).notifyAll()
    }
}

/** The client's auth: its [connection]. */
class AuthManager(val connection: Connection)

/** Waits for [connection]'s state changes. */
class StateWaiter(private val connection: Connection) {
    private var closed = false

    companion object {
        /** Blocks until the state changes (or the waiter is closed); the reason of the change. */
        @JvmStatic
        fun waitForChange(waiter: StateWaiter): String? = synchronized(waiter.connection) {
            if (!waiter.closed) (waiter.connection as Object).wait()
            waiter.connection.reason
        }

        @JvmStatic
        fun close(waiter: StateWaiter) = synchronized(waiter.connection) {
            waiter.closed = true
            (waiter.connection as Object).notifyAll()
        }
    }
}
