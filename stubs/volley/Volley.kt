// Stands in for Volley's Request and Response as TaggedCallback's delivery (kind 28) uses them; Volley's delivery
// calls the request's protected and package-private members, which an app class cannot.
package volley

open class VolleyRequest {
    var isDelivered = false
        private set
    val markers = ArrayList<String>()

    fun markDelivered() {
        isDelivered = true
    }

    fun addMarker(tag: String) {
        markers.add(tag)
    }
}

class VolleyResponse(@JvmField val result: Any?)
