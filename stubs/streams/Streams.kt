// Stands in for a reactive library's emitter source (origin unclear, not served): a source subscribed with an
// emitter, the emitter (its cancel action is settable) and the subscription.
package streams

interface Emitter {
    fun setCancellable(cancellable: Runnable)
}

interface EmitterSource {
    fun subscribe(emitter: Emitter): Any
}

class EmitterSubscription(@JvmField val emitter: Emitter) {
    @Volatile
    var cancelled = false
}
