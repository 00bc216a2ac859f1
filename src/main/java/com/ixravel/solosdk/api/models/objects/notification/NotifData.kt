package com.ixravel.solosdk.api.models.objects.notification

import org.json.JSONObject

/** A notification sent to the customer: a JSON:API resource of type "notifications". */
class NotifData(
    val id: String?,
    val title: String?,
    val message: String?,
    /** ISO date-time text, e.g. "2024-03-05T12:30:00.000Z". */
    val createdAt: String?,
    val imageUri: String?,
) {
    companion object {
        /** Reads a resource object: {"id": …, "attributes": {"title", "message", "created-at", "image-uri"}}. */
        @JvmStatic
        fun parse(obj: JSONObject): NotifData {
            val attributes = obj.optJSONObject("attributes") ?: JSONObject()
            fun text(key: String) = if (attributes.isNull(key)) null else attributes.getString(key)
            return NotifData(obj.optString("id"), text("title"), text("message"), text("created-at"), text("image-uri"))
        }
    }
}
