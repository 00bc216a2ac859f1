// Stands in for play-services-location's listener notifier: hands a location result to a registered listener.
package location

import listeners.TaggedListener

interface LocationDispatcher {
    fun dispatchLocations(listener: TaggedListener)
}
