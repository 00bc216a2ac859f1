package crashshield

/**
 * Stands in for the Facebook SDK's crash shield (not had here): a class that threw through [handleThrowable] is blocked
 * from then on.
 */
object CrashShield {
    private val blocked = HashSet<Any>()

    @JvmStatic
    fun isCrashing(owner: Any): Boolean = synchronized(blocked) { owner in blocked }

    @JvmStatic
    fun handleThrowable(error: Throwable, owner: Any) {
        synchronized(blocked) { blocked.add(owner) }
    }
}
