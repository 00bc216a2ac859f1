// Stands in for a library's lock interface (origin unclear, not served).
package storage

interface LockHandle {
    fun lock()

    fun unlock()
}
