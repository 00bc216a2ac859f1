package com.ixravel.solosdk.api.models.objects

/** A facility of a store (parking, drive-through …): a JSON:API resource of type "facilities", read with Gson. */
class Facility {
    var id: String? = null
    var attributes: Attributes? = null

    class Attributes {
        /** The facility's name by language code. */
        var name: Map<String, String>? = null
    }
}
