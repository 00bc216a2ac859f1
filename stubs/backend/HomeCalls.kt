package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement

/** The home screen's lists, computed from the data set: popular now, a customer's favourites and "order again". */
private fun items(items: Iterable<JsonElement>) = BackendServer.Answer(200, list(items))

private fun JsonElement.orderItems() = asJsonObject["attributes"].asJsonObject["items"]?.asJsonArray ?: JsonArray()

/** The menu's items, the ones the orders hold most (by quantity) first. */
fun BackendServer.popularItems(): BackendServer.Answer {
    val counts = HashMap<String, Int>()
    collection("orders").flatMap { it.orderItems() }.forEach {
        val id = it.related("menu-item") ?: return@forEach
        counts[id] = (counts[id] ?: 0) + (it.asJsonObject["attributes"].asJsonObject["quantity"]?.asInt ?: 1)
    }
    return items(collection("menu-items").sortedByDescending { counts[it.asJsonObject["id"].asString] ?: 0 })
}

/** The menu items the customer [customerId] marked as favourites. */
fun BackendServer.favoriteItems(customerId: String): BackendServer.Answer {
    val ids = owned("favorites", customerId).map { it.related("menu-item")!! }
    return items(collection("menu-items").filter { it.asJsonObject["id"].asString in ids })
}

/** The menu items of the customer's orders, newest order first, each item once. */
fun BackendServer.orderedItems(customerId: String): BackendServer.Answer {
    val ids = owned("orders", customerId)
        .sortedByDescending { it.asJsonObject["attributes"].asJsonObject["created-at"].asString }
        .flatMap { it.orderItems() }.mapNotNull { it.related("menu-item") }.distinct()
    return items(ids.mapNotNull { id -> collection("menu-items").firstOrNull { it.asJsonObject["id"].asString == id } })
}
