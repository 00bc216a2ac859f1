package com.ixravel.solosdk.api.models.objects

/** Something the customer can rate about an order (a JSON:API resource of type "ratings", read with Gson). */
class Rating {
    var id: String? = null
    var attributes: Attributes = Attributes()

    class Attributes {
        var name: String? = null
    }
}
