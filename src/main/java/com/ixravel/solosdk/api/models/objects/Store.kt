package com.ixravel.solosdk.api.models.objects

import org.json.JSONObject

/** A store (branch) of the brand, in the server's JSON:API shape. */
class Store {
    var id: String? = null
    var attributes: Attributes = Attributes()

    /** The ids of the store's facilities (its relationships.facilities). */
    var facilitiesIds: List<String> = ArrayList()

    /** The store's facilities, attached from a list answer's "included". */
    var facilities: List<Facility> = ArrayList()

    class Attributes {
        /** Nonzero: the app asks for the user's location before ordering from this store. */
        var forceLocation: Int = 0

        /** The store's name by language code. */
        var name: Map<String, String>? = null
        var lat: String? = null
        var lng: String? = null

        /** The store takes curbside orders. */
        var curbsideEnabled: Boolean = false

        /** The name in [language], or null. */
        fun getName(language: String): String? = name?.get(language)
    }

    companion object {
        /**
         * Reads a resource object: {"id", "attributes": {"name": {language: text}, "lat", "lng", "force-location",
         * "curbside-enabled"},
         * "relationships": {"facilities": {"data": [{"type", "id"}]}}}.
         */
        @JvmStatic
        fun parseStore(obj: JSONObject): Store = Store().apply {
            id = obj.getString("id")
            val values = obj.getJSONObject("attributes")
            values.optJSONObject("name")?.let { names -> attributes.name = names.keys().asSequence().associateWith(names::getString) }
            attributes.lat = values.optString("lat")
            attributes.lng = values.optString("lng")
            attributes.forceLocation = values.optInt("force-location")
            attributes.curbsideEnabled = values.optBoolean("curbside-enabled")
            val ids = obj.optJSONObject("relationships")?.optJSONObject("facilities")?.optJSONArray("data")
            facilitiesIds = (0 until (ids?.length() ?: 0)).map { ids!!.getJSONObject(it).getString("id") }
        }
    }
}
