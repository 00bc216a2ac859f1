// Stands in for a library event listener that the merged callback implements (its library is not shown).
package app.events

import java.io.Serializable

interface EventListener {
    fun onEvent(subscriberId: Int, data: Serializable?)
}
