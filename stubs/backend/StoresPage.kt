package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Stores per page of the stores call. */
private const val STORES_PER_PAGE = 2

/**
 * Stands in for the server's stores call (GET stores?page[number]=n, pages from 1): that page of the "stores"
 * data, the "facilities" its stores name (relationships.facilities) as "included", and meta.pagination.
 */
fun BackendServer.storesPage(r: BackendServer.Request): BackendServer.Answer {
    val stores = collection("stores")
    val page = r.query["page[number]"]?.toInt() ?: 1
    val data = JsonArray().apply { stores.drop((page - 1) * STORES_PER_PAGE).take(STORES_PER_PAGE).forEach(::add) }
    val ids = data.flatMap {
        it.asJsonObject.getAsJsonObject("relationships")?.getAsJsonObject("facilities")?.getAsJsonArray("data") ?: JsonArray()
    }.map { it.asJsonObject["id"].asString }
    val included = JsonArray().apply { collection("facilities").filter { it.asJsonObject["id"].asString in ids }.forEach(::add) }
    val pagination = JsonObject().apply {
        addProperty("total", stores.size())
        addProperty("per-page", STORES_PER_PAGE)
        addProperty("current-page", page)
        addProperty("total-pages", (stores.size() + STORES_PER_PAGE - 1) / STORES_PER_PAGE)
    }
    return BackendServer.Answer(200, JsonObject().apply {
        add("data", data)
        add("included", included)
        add("meta", JsonObject().apply { add("pagination", pagination) })
    })
}
