package com.ixravel.solosdk.api.models

import org.json.JSONObject

/** The paging of a list answer. */
class Pagination(val totalPages: Int) {
    companion object {
        /** Reads the answer's meta.pagination {"total-pages": n, …}; an answer without it is one page. */
        @JvmStatic
        fun parse(root: JSONObject): Pagination =
            Pagination(root.optJSONObject("meta")?.optJSONObject("pagination")?.optInt("total-pages", 1) ?: 1)
    }
}
