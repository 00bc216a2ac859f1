package tracking

/**
 * Stands in for the realtime order-tracking service, which can't be had: [orders] keeps the listeners the app
 * attaches per order id; no updates ever arrive.
 */
class TrackingClient private constructor() {
    /** The orders channel: who listens to which order. */
    class Orders {
        val listeners = HashMap<String, Any>()

        fun listen(orderId: String, listener: Any) {
            listeners[orderId] = listener
        }
    }

    private val orders = Orders()

    fun orders(): Orders = orders

    companion object {
        @JvmField
        val shared = TrackingClient()
    }
}
