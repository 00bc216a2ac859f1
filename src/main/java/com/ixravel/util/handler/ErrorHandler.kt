package com.ixravel.util.handler

import org.json.JSONArray
import org.json.JSONObject

/** Turns a server call's error into the text shown to the user. */
object ErrorHandler {
    /**
     * The server's message in an error body ({"error": {"detail": s}}, {"error": [{"detail": s}]}, a plain
     * "error"/"message" text), else [fallback] (also for exceptions). [extra] is unused by the callers so far.
     */
    @JvmStatic
    fun getErrorMessage(error: Any?, fallback: String, extra: Any?): String {
        val message = when (error) {
            is JSONObject -> listOf("detail", "message", "error").firstNotNullOfOrNull { key ->
                error.opt(key)?.let { getErrorMessage(it, "", extra) }?.takeIf { it.isNotEmpty() }
            }
            is JSONArray -> error.opt(0)?.let { getErrorMessage(it, "", extra) }
            is String -> error
            else -> null
        }
        return if (message.isNullOrBlank()) fallback else message
    }
}
