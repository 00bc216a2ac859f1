package network

import settings.ReportManager

/** Builds the headers that every server call sends first. */
class ApiParams {
    /** The default request headers, with the signed-in customer as the bearer (the server's "me"). */
    fun buildParams(): HashMap<String, String> = hashMapOf("Accept" to "application/vnd.api+json").apply {
        ReportManager.getInstance().getUserKey().takeIf { it.isNotEmpty() }?.let { put("Authorization", "Bearer $it") }
    }

    companion object {
        @JvmField
        val instance = ApiParams()
    }
}
