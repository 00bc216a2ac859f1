package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stands in for the app's server (its REST API with JSON:API bodies), which can't be had here: a loopback HTTP
 * server on a free port. Each answer is computed from the request and the data set that ships with it
 * (backend/data/<collection>.json: arrays of JSON:API resources; "{base}" in them becomes this server's URL;
 * backend/data/images/ is served under images/). What calls change stays in memory while the server runs.
 * Start with [start], point the app's base-URL setting (AppManager.KEY_API_BASE_URL) at [url], [stop] after.
 */
class BackendServer private constructor() {
    /** A request as a route sees it: the path's {parameters}, the query parameters and the JSON body. */
    class Request(val params: Map<String, String>, val query: Map<String, String>, val body: JsonElement?,
        val headers: Map<String, String> = emptyMap())

    /** An answer: HTTP status and JSON body. */
    class Answer(val status: Int, val body: JsonElement)

    /** The server's calls, "METHOD path" with {name} segments. A new call gets its line here. */
    private val routes: Map<String, (Request) -> Answer> = mapOf(
        "GET notifications" to { r -> ownedList("notifications", r.customerId()) },
        "GET notifications/{id}" to { r -> resource("notifications", r.params.getValue("id")) },
        "GET stores" to { r -> storesPage(r) },
        "GET stores/{id}" to { r -> resource("stores", r.params.getValue("id")) },
        "POST cart-calculations" to { r -> calculateCart(r) },
        "POST carts" to { r -> create("carts", r.body) },
        "GET checkout-options" to { resource("checkout-options", "1") },
        "GET customers/{id}/addresses/{address}" to { r -> resource("customer-addresses", r.params.getValue("address")) },
        "GET customers/{id}/cards" to { r -> ownedList("customer-cards", r.params.getValue("id")) },
        "GET customers/{id}/cars" to { r -> ownedList("customer-cars", r.params.getValue("id")) },
        "DELETE customers/{id}/cards/{card}" to { r -> remove("customer-cards") { it["id"].asString == r.params["card"] } },
        "GET menu-categories/{category}/menu-items/{id}" to { r ->
            val item = resource("menu-items", r.params.getValue("id"))
            val category = (item.body as JsonObject)["data"]?.asJsonObject?.getAsJsonObject("relationships")
                ?.getAsJsonObject("menu-category")?.getAsJsonObject("data")?.get("id")?.asString
            if (item.status == 200 && category != r.params["category"])
                error(404, "No menu-items with id ${r.params["id"]} in category ${r.params["category"]}") else item
        },
        "POST push-tokens" to { r -> create("push-tokens", r.body) },
        "POST sessions" to { r -> create("sessions", r.body) },
        "GET orders" to { r -> newestOrders(r.customerId(), r.query["page[size]"]?.toInt()) },
        "POST orders" to { r -> createOrder(r) },
        "GET orders/{id}/{relation}" to { r -> relation("orders", r.params.getValue("id"), r.params.getValue("relation")) },
        "GET ratings" to { r -> r.query["filter[order]"]?.let { resource("orders", it) }?.takeIf { it.status != 200 }
            ?: Answer(200, JsonObject().apply { add("data", collection("ratings")) }) },
        "GET orders/{id}" to { r -> resource("orders", r.params.getValue("id")) },
        "POST orders/{id}/cancel" to { r -> cancelOrder(r.params.getValue("id")) },
        "PATCH orders/{id}" to { r -> update("orders", r.params.getValue("id"), r.body) },
        "POST orders/{id}/ratings" to { r -> rateOrder(r.params.getValue("id"), r.body) },
        "GET customers/{id}" to { r -> resource("customers", r.params.getValue("id")) },
        "PATCH customers/{id}" to { r -> update("customers", r.params.getValue("id"), r.body) },
        "DELETE customers/me" to { r -> r.customerId()?.let { id -> remove("customers") { it["id"].asString == id } } ?: error(401, "Not signed in") },
        "GET customers/{id}/addresses" to { r -> customerAddresses(r.params.getValue("id")) },
        "POST customers/{id}/addresses" to { r -> createAddress(r.params.getValue("id"), r.body) },
        "GET customers/{id}/orders" to { r -> customerOrders(r.params.getValue("id"), r.query["sort"], r.query["page[number]"]?.toInt() ?: 1) },
        "PATCH guests/{key}" to { r -> update("guests", r.params.getValue("key"), r.body, create = true) },
        "POST devices" to { r -> create("devices", r.body) },
        "POST customers/login" to { r -> login(r.body) },
        "POST customers/password-resets" to { r -> resetPassword(r.body) },
        "POST customers" to { r -> register(r.body) },
        "POST customers/social-login" to { r -> socialLogin(r.body) },
        "POST customers/{id}/verify" to { r -> verify(r.params.getValue("id"), r.body) },
        "DELETE push-tokens/{token}" to { r -> remove("push-tokens") { it["attributes"].asJsonObject["token"]?.asString == r.params["token"] } },
        "DELETE notifications/{id}" to { r -> remove("notifications") {
            r.params["id"] == "all" && it.related("customer") == (r.customerId() ?: "") || it["id"].asString == r.params["id"] } },
        "GET promotions" to { all("promotions") },
        "GET cms-pages" to { all("cms-pages") },
        "GET payment-settings/{gateway}" to { r -> paymentSettings(r.params.getValue("gateway")) },
        "GET settings" to { resource("settings", "1") },
        "GET translations" to { r -> translations(r.query["language"]) },
        "GET sliders/{id}/slides" to { r -> slides(r.params.getValue("id")) },
        "GET customers/{id}/loyalty" to { r -> resource("loyalty", r.params.getValue("id")) },
        "POST customers/{id}/loyalty/redeem" to { r -> redeemPoints(r.params.getValue("id"), r.body) },
        "POST feedback" to { r -> create("feedback", r.body) },
        "GET menu-categories" to { all("menu-categories") },
        "GET menu-items" to { all("menu-items") },
        "GET menu-items/{id}" to { r -> resource("menu-items", r.params.getValue("id")) },
        "GET home-items" to { popularItems() },
        "GET customers/{id}/favorites" to { r -> favoriteItems(r.params.getValue("id")) },
        "GET customers/{id}/order-items" to { r -> orderedItems(r.params.getValue("id")) },
        "DELETE customers/{customer}/addresses/{id}" to { r -> remove("customer-addresses") { it["id"].asString == r.params["id"] } },
    )

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val collections = HashMap<String, JsonArray>()

    /** The last id [create] gave in each collection: an id once given (its resource since removed) is not given again. */
    private val lastIds = HashMap<String, Int>()

    /** The base URL of this server, e.g. http://127.0.0.1:41234/ (the port is a free one). */
    val url: String = "http://${server.address.address.hostAddress}:${server.address.port}/"

    /**
     * The collection [name] of the data set, loaded once and then kept (and changed) in memory. The server's thread
     * and a test's read it, so the first load happens once: two loads would leave each side its own copy.
     */
    @Synchronized
    fun collection(name: String): JsonArray = collections.getOrPut(name) {
        val text = javaClass.getResourceAsStream("/backend/data/$name.json")!!.reader().use { it.readText() }
        JsonParser.parseString(text.replace("{base}", url)).asJsonArray
    }

    /** {"data": the resource of [collection] with [id]}, or 404 with an error body. */
    fun resource(collection: String, id: String): Answer =
        collection(collection).firstOrNull { it.asJsonObject["id"].asString == id }
            ?.let { Answer(200, JsonObject().apply { add("data", it) }) }
            ?: error(404, "No $collection with id $id")

    /** Adds the body's JSON:API resource to [collection] under the next id: 201 with it, 400 without "data". */
    fun create(collection: String, body: JsonElement?): Answer {
        val data = (body as? JsonObject)?.get("data") as? JsonObject ?: return error(400, "No data")
        val items = collection(collection)
        val id = maxOf(items.size(), lastIds[collection] ?: 0) + 1
        lastIds[collection] = id
        val resource = data.deepCopy().apply { addProperty("id", id.toString()) }
        items.add(resource)
        return Answer(201, JsonObject().apply { add("data", resource) })
    }

    /** An error answer with the body the app reads: {"error": {"detail": text}}. */
    fun error(status: Int, detail: String) =
        Answer(status, JsonObject().apply { add("error", JsonObject().apply { addProperty("detail", detail) }) })

    /** A pending order becomes "cancelled-by-customer" with its total refunded; any other answers 422. */
    private fun cancelOrder(id: String): Answer {
        val found = resource("orders", id)
        val attributes = (found.body as JsonObject)["data"]?.asJsonObject?.getAsJsonObject("attributes") ?: return found
        if (attributes["order-status"].asString != "pending") return error(422, "This order can no longer be cancelled")
        attributes.addProperty("order-status", "cancelled-by-customer")
        attributes.addProperty("refund-amount", attributes["total"].asDouble)
        return found
    }

    private fun answer(exchange: HttpExchange): Answer {
        val path = exchange.requestURI.path.trim('/').split('/')
        for ((route, handler) in routes) {
            val (method, pattern) = route.split(' ')
            val parts = pattern.split('/')
            if (method != exchange.requestMethod || parts.size != path.size) continue
            val params = HashMap<String, String>()
            val matches = parts.indices.all { i ->
                parts[i] == path[i] || parts[i].startsWith("{") && params.put(parts[i].trim('{', '}'), path[i]) == null
            }
            if (matches) {
                val query = exchange.requestURI.rawQuery?.split('&')?.associate {
                    it.substringBefore('=').let(::decode) to it.substringAfter('=', "").let(::decode)
                } ?: emptyMap()
                val text = exchange.requestBody.reader().readText()
                val body = text.takeIf { it.isNotBlank() }?.let(JsonParser::parseString)
                return handler(Request(params, query, body, exchange.requestHeaders.mapValues { it.value.first() }))
            }
        }
        return error(404, "No route ${exchange.requestMethod} ${exchange.requestURI.path}")
    }

    private fun decode(text: String) = URLDecoder.decode(text, "UTF-8")

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    fun stop() = server.stop(0)

    /**
     * {"data": the [size] newest orders of the signed-in customer [customerId] (all without a size; none for a guest),
     * "meta": {"pagination": {"total": how many there are}}}.
     */
    private fun newestOrders(customerId: String?, size: Int?): Answer {
        val orders = owned("orders", customerId)
            .sortedByDescending { it.asJsonObject["attributes"].asJsonObject["created-at"].asString }
        return Answer(200, JsonObject().apply {
            add("data", JsonArray().apply { orders.take(size ?: orders.size).forEach(::add) })
            add("meta", JsonObject().apply { add("pagination", JsonObject().apply { addProperty("total", orders.size) }) })
        })
    }

    /** {"data": what the resource links to under [name] (its "relationships"), or 404. */
    private fun relation(collection: String, id: String, name: String): Answer {
        val found = resource(collection, id)
        val links = (found.body.asJsonObject["data"] ?: return found).asJsonObject["relationships"]?.asJsonObject?.get(name)
            ?: return error(404, "No $name of $collection $id")
        return Answer(200, JsonObject().apply { add("data", links.asJsonObject["data"]) })
    }

    companion object {
        /** Starts a server with a fresh copy of the data set. */
        @JvmStatic
        fun start(): BackendServer = BackendServer().apply {
            server.createContext("/") { exchange ->
                val answer = try {
                    answer(exchange)
                } catch (e: Exception) {
                    error(500, e.toString())
                }
                send(exchange, answer.status, "application/vnd.api+json", answer.body.toString().toByteArray())
            }
            server.createContext("/images/") { exchange ->
                val file = javaClass.getResourceAsStream("/backend/data" + exchange.requestURI.path)
                val bytes = file?.use { it.readBytes() }
                send(exchange, if (bytes == null) 404 else 200, "image/png", bytes ?: ByteArray(0))
            }
            server.start()
        }
    }
}
