package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/*
 * Stands in for the server's customer, car, guest, device, settings, translation, slider, loyalty, feedback and
 * order-rating calls (api.AccountApi, api.ApiService, the other ApiClient calls, services.ContentService,
 * OrderApi.rateOrder): answers from the "customers", "customer-addresses", "customer-cars", "orders", "order-ratings",
 * "guests", "devices", "push-tokens", "notifications", "promotions", "payment-settings", "settings", "translations",
 * "slides", "loyalty" and "feedback" data, changed in memory.
 */

/** The id of the resource [data] names in its relationship [name], or null. */
internal fun JsonElement.related(name: String): String? =
    asJsonObject.getAsJsonObject("relationships")?.getAsJsonObject(name)?.getAsJsonObject("data")?.get("id")?.asString

/** A relationship to the resource [id] of [type]: {"data": {"type": [type], "id": [id]}}. */
internal fun link(type: String, id: String) =
    JsonObject().apply { add("data", JsonObject().apply { addProperty("type", type); addProperty("id", id) }) }

/** {"data": [items]}. */
internal fun list(items: Iterable<JsonElement>) = JsonObject().apply { add("data", JsonArray().apply { items.forEach(::add) }) }

/** The resources of [collection] whose "customer" relationship names [customerId] (none for a guest: null). */
fun BackendServer.owned(collection: String, customerId: String?) =
    collection(collection).filter { customerId != null && it.related("customer") == customerId }

/** {"data": [the resources of [collection] that customer [customerId] owns]}: their cards, cars or notifications. */
fun BackendServer.ownedList(collection: String, customerId: String?) = BackendServer.Answer(200, list(owned(collection, customerId)))

/** {"data": [the customer's addresses]}, 404 for an unknown customer. */
fun BackendServer.customerAddresses(customerId: String): BackendServer.Answer {
    val customer = resource("customers", customerId)
    if (customer.status != 200) return customer
    return ownedList("customer-addresses", customerId)
}

/** Adds the body's address to the customer's: 201 with it. */
fun BackendServer.createAddress(customerId: String, body: JsonElement?): BackendServer.Answer {
    val customer = resource("customers", customerId)
    if (customer.status != 200) return customer
    val answer = create("customer-addresses", body)
    (answer.body as JsonObject)["data"]?.asJsonObject?.add("relationships", JsonObject().apply {
        add("customer", link("customers", customerId))
    })
    return answer
}

/** A page (10 to a page, from 1) of the customer's orders sorted by date ("desc": newest first), with meta.pagination. */
fun BackendServer.customerOrders(customerId: String, sort: String?, page: Int): BackendServer.Answer {
    val customer = resource("customers", customerId)
    if (customer.status != 200) return customer
    val orders = owned("orders", customerId)
        .sortedBy { it.asJsonObject["attributes"].asJsonObject["created-at"].asString }
        .let { if (sort == "desc") it.reversed() else it }
    return BackendServer.Answer(200, list(orders.drop((page - 1) * 10).take(10)).apply {
        add("meta", JsonObject().apply { add("pagination", JsonObject().apply { addProperty("total", orders.size) }) })
    })
}

/**
 * Sets the attributes the body gives (a JSON:API resource's, or the attributes alone) on the resource [id] of
 * [collection]; with [create], a missing resource is made first. 200 with the resource.
 */
fun BackendServer.update(collection: String, id: String, body: JsonElement?, create: Boolean = false): BackendServer.Answer {
    val found = collection(collection).firstOrNull { it.asJsonObject["id"].asString == id }
        ?: if (create) JsonObject().apply {
            addProperty("id", id)
            addProperty("type", collection)
            add("attributes", JsonObject())
            collection(collection).add(this)
        } else return error(404, "No $collection with id $id")
    val given = (body as? JsonObject)?.let { it.getAsJsonObject("data")?.getAsJsonObject("attributes") ?: it }
        ?: return error(400, "No attributes")
    val attributes = found.asJsonObject.getAsJsonObject("attributes")
    given.entrySet().forEach { (key, value) -> attributes.add(key, value) }
    return BackendServer.Answer(200, JsonObject().apply { add("data", found) })
}

/** Removes the resources of [collection] that [which] picks: 200 with how many, 404 when none. */
fun BackendServer.remove(collection: String, which: (JsonObject) -> Boolean): BackendServer.Answer {
    val items = collection(collection)
    val gone = items.filter { which(it.asJsonObject) }
    if (gone.isEmpty()) return error(404, "No such $collection")
    gone.forEach(items::remove)
    return BackendServer.Answer(200, JsonObject().apply { add("meta", JsonObject().apply { addProperty("removed", gone.size) }) })
}

/** The customer the request's bearer names ("Authorization: Bearer <customer id>"), or null. */
fun BackendServer.Request.customerId(): String? = headers["Authorization"]?.removePrefix("Bearer ")

/** {"data": every resource of [collection]}. */
fun BackendServer.all(collection: String) = BackendServer.Answer(200, list(collection(collection)))

/** Keeps the body's rating of the order (as "order-ratings") and links it to the order's "ratings": 201 with it. */
fun BackendServer.rateOrder(orderId: String, body: JsonElement?): BackendServer.Answer {
    val order = resource("orders", orderId)
    if (order.status != 200) return order
    val rating = create("order-ratings", body)
    if (rating.status != 201) return rating
    val data = (rating.body as JsonObject)["data"].asJsonObject.apply { addProperty("type", "order-ratings") }
    val links = (order.body as JsonObject)["data"].asJsonObject.getAsJsonObject("relationships")
        .getAsJsonObject("ratings").getAsJsonArray("data")
    links.add(JsonObject().apply { addProperty("type", "order-ratings"); add("id", data["id"]) })
    return rating
}

/** {"data": the slides of the slider [sliderId]} (none for an unknown or empty id). */
fun BackendServer.slides(sliderId: String) =
    BackendServer.Answer(200, list(collection("slides").filter { it.related("slider") == sliderId }))

/** Takes the body's points off the customer's loyalty balance: 200 with the loyalty account, 422 when it is short. */
fun BackendServer.redeemPoints(customerId: String, body: JsonElement?): BackendServer.Answer {
    val loyalty = resource("loyalty", customerId)
    if (loyalty.status != 200) return loyalty
    val points = (body as? JsonObject)?.getAsJsonObject("data")?.getAsJsonObject("attributes")?.get("points")?.asInt
        ?: return error(400, "No points")
    val attributes = (loyalty.body as JsonObject)["data"].asJsonObject.getAsJsonObject("attributes")
    if (points <= 0 || points > attributes["points"].asInt) return error(422, "Not enough points")
    attributes.addProperty("points", attributes["points"].asInt - points)
    return loyalty
}

/** The app's texts in [language] (English where it has none): a bare array of {"key", "value"}, as the server sends it. */
fun BackendServer.translations(language: String?) = BackendServer.Answer(200, JsonArray().apply {
    collection("translations").map { it.asJsonObject }.forEach { texts ->
        add(JsonObject().apply { add("key", texts["key"]); add("value", texts[language] ?: texts["en"]) })
    }
})
