package com.ixravel.solosdk.api.models.objects

/** A store (branch) of the brand, in the server's JSON:API shape. */
class Store {
    var id: String? = null
    var attributes: Attributes = Attributes()

    class Attributes {
        /** Nonzero: the app asks for the user's location before ordering from this store. */
        var forceLocation: Int = 0
    }
}
