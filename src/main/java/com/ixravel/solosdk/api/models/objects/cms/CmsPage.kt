package com.ixravel.solosdk.api.models.objects.cms

import org.json.JSONObject

/** A content page of the brand (a JSON:API resource of type "cms-pages"): a link in the side menu. */
class CmsPage(val id: String? = null, val attributes: Attributes = Attributes()) {
    class Attributes(val url: String? = null, val label: String? = null, val title: Title = Title(JSONObject()))

    /** The page title in each language ({"en-us": …, "ar": …}). */
    class Title(private val values: JSONObject) {
        fun getValue(language: String): String = values.optString(language)
    }

    /** Reads {"id": …, "attributes": {"url", "label", "title": {language: text}}}. */
    fun parse(obj: JSONObject): CmsPage {
        val attributes = obj.optJSONObject("attributes") ?: JSONObject()
        fun text(key: String) = if (attributes.isNull(key)) null else attributes.getString(key)
        return CmsPage(obj.optString("id"),
            Attributes(text("url"), text("label"), Title(attributes.optJSONObject("title") ?: JSONObject())))
    }
}
