package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

/**
 * Stands in for the server's cart calculation (POST cart-calculations): from the request's items ({"id", "quantity",
 * "price"}), promo code ("promo-codes" data), campaign ("promotions"), order type and Mukafa'a amount, the subtotal,
 * discount, charges (delivery, minimum-order fee: "checkout-options" data), total and the campaigns that apply.
 * An unknown promo code answers 422.
 */
fun BackendServer.calculateCart(r: BackendServer.Request): BackendServer.Answer {
    val cart = (r.body as? JsonObject)?.getAsJsonObject("data")?.getAsJsonObject("attributes") ?: return error(400, "No data")
    val options = collection("checkout-options")[0].asJsonObject.getAsJsonObject("attributes")
    val subtotal = (cart.getAsJsonArray("items") ?: JsonArray()).sumOf { it.asJsonObject["price"].asDouble * it.asJsonObject["quantity"].asInt }
    val code = cart["promo-code"]?.takeUnless { it.isJsonNull }?.asString.orEmpty()
    val promo = if (code.isEmpty()) null else collection("promo-codes").map { it.asJsonObject["attributes"].asJsonObject }
        .firstOrNull { it["code"].asString.equals(code, ignoreCase = true) } ?: return error(422, "The promo code $code is not valid")
    val campaign = cart["campaign"]?.takeUnless { it.isJsonNull }?.asString?.let { id ->
        collection("promotions").firstOrNull { it.asJsonObject["id"].asString == id }?.asJsonObject
            ?.getAsJsonObject("promotion")?.getAsJsonObject("attributes")
    }
    fun off(terms: JsonObject?) = terms?.let { (it["percent"]?.asDouble ?: 0.0) * subtotal / 100 + (it["amount"]?.asDouble ?: 0.0) } ?: 0.0
    val discount = minOf(subtotal, off(promo) + off(campaign) + (cart["mukafaa-amount"]?.asDouble ?: 0.0))
    val delivery = if (cart["order-type"]?.asString == "DELIVERY") options["delivery-charge"].asDouble else 0.0
    val minimumFee = if (subtotal > 0 && subtotal < options["minimum-order-value"].asDouble) options["minimum-order-fee"].asDouble else 0.0
    val charges = JsonArray()
    for ((name, amount) in listOf("Delivery" to delivery, "Minimum order fee" to minimumFee)) {
        if (amount > 0) charges.add(JsonObject().apply { addProperty("name", name); addProperty("amount", amount) })
    }
    val figures = JsonObject().apply {
        addProperty("subtotal", subtotal)
        addProperty("discount", discount)
        addProperty("delivery-charges", delivery)
        addProperty("minimum-order-value-fee", minimumFee)
        addProperty("tip-fee", 0.0)
        add("charges", charges)
        addProperty("vat-inclusive", options["vat-inclusive"].asBoolean)
        addProperty("total", subtotal - discount + delivery + minimumFee)
        add("digital-coupons", collection("promotions"))
        addProperty("total-digital-coupons", off(campaign))
    }
    return BackendServer.Answer(200, JsonObject().apply {
        add("data", JsonObject().apply { addProperty("type", "cart-calculations"); add("attributes", figures) })
    })
}

/**
 * The payment [gateway]'s settings, with the payment option the app hands its gateway (data.option_value: the
 * gateway's public key).
 */
fun BackendServer.paymentSettings(gateway: String): BackendServer.Answer {
    val found = resource("payment-settings", gateway)
    val data = (found.body as JsonObject)["data"]?.asJsonObject?.deepCopy() ?: return found
    data.add("option_value", data["attributes"].asJsonObject["public-key"])
    return BackendServer.Answer(200, JsonObject().apply { add("data", data) })
}

/**
 * Places an order (POST orders) for the signed-in customer: the items, order type, store, notes, schedule, code,
 * campaign, table number and car as sent, the total as the cart calculation gives it. Paid at the store it is
 * "pending"; by card it waits for its payment ("pending-payment") with a payment token. A code the calculation
 * refuses refuses the order.
 */
fun BackendServer.createOrder(r: BackendServer.Request): BackendServer.Answer {
    val figures = calculateCart(r)
    if (figures.status != 200) return figures
    val sent = (r.body as JsonObject).getAsJsonObject("data").getAsJsonObject("attributes")
    val card = sent["payment-method"]?.asString == "card"
    val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
    val attributes = JsonObject().apply {
        for (key in listOf("order-type", "store", "notes", "scheduled-at", "payment-method", "promo-code", "campaign", "table-number", "customer-car")) sent[key]?.let { add(key, it) }
        addProperty("created-at", now.toString().replace("Z", ".000Z"))
        addProperty("refund-amount", 0)
        addProperty("lat", 0)
        addProperty("lng", 0)
        addProperty("sequence", 1)
        addProperty("order-status", if (card) "pending-payment" else "pending")
        addProperty("ready-at", sent["scheduled-at"]?.asString ?: now.plusSeconds(1200).toString())
        add("total", figures.body.asJsonObject["data"].asJsonObject["attributes"].asJsonObject["total"])
        if (card) addProperty("token", UUID.randomUUID().toString())
        add("items", JsonArray().apply {
            sent.getAsJsonArray("items").map { it.asJsonObject }.forEach { item ->
                add(JsonObject().apply {
                    add("id", item["id"])
                    add("attributes", item.deepCopy().apply { remove("id") })
                    // the line's menu item, as the home's popular and "order again" lists read it
                    add("relationships", JsonObject().apply { add("menu-item", link("menu-items", item["id"].asString)) })
                })
            }
        })
    }
    val order = JsonObject().apply {
        addProperty("type", "orders")
        add("attributes", attributes)
        add("relationships", JsonObject().apply {
            add("ratings", JsonObject().apply { add("data", JsonArray()) })
            r.customerId()?.let { id -> add("customer", link("customers", id)) }
        })
    }
    // numbered after the highest number held (the history sorts by number)
    val highest = collection("orders").maxOfOrNull { it.asJsonObject["attributes"].asJsonObject["number"]?.asString?.toIntOrNull() ?: 0 }
    attributes.addProperty("number", ((highest ?: 0) + 1).toString())
    return create("orders", JsonObject().apply { add("data", order) })
}
