package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.random.Random

/*
 * Stands in for the server's sign-in calls (auth.AuthApi): a customer signs in with email or mobile and password
 * (kept in the "passwords" data, by customer id), registers (name, email, mobile and password required; unverified
 * until the code sent to the mobile is checked), signs in with another provider's account, checks that code, and asks
 * for a password reset (kept in "password-resets"). The code an SMS would carry is kept in "verifications" (by
 * customer id).
 */

private fun JsonElement.attributes(): JsonObject = asJsonObject.getAsJsonObject("attributes")

/** The attributes of the body's JSON:API resource, or null. */
private fun JsonElement?.given(): JsonObject? = (this as? JsonObject)?.getAsJsonObject("data")?.getAsJsonObject("attributes")

private fun JsonObject.text(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

/** The customer with [key] equal to [value], or null. */
private fun BackendServer.customerBy(key: String, value: String?) =
    value?.let { collection("customers").firstOrNull { c -> c.attributes().text(key) == it } }

/** {"data": the customer, "meta": {"token": its id}}; an unverified customer gets a new code to check. */
private fun BackendServer.signedIn(customer: JsonElement, status: Int = 200): BackendServer.Answer {
    val id = customer.asJsonObject["id"].asString
    if (customer.attributes().get("verified")?.asBoolean == false) {
        collection("verifications").removeAll { it.asJsonObject["id"].asString == id }
        collection("verifications").add(JsonObject().apply {
            addProperty("id", id)
            add("attributes", JsonObject().apply { addProperty("code", "%04d".format(Random.nextInt(10000))) })
        })
    }
    return BackendServer.Answer(status, JsonObject().apply {
        add("data", customer)
        add("meta", JsonObject().apply { addProperty("token", id) })
    })
}

fun BackendServer.login(body: JsonElement?): BackendServer.Answer {
    val given = body.given() ?: return error(400, "No attributes")
    val customer = customerBy("email", given.text("email")) ?: customerBy("mobile", given.text("email"))
    val password = customer?.let { resource("passwords", it.asJsonObject["id"].asString).body.asJsonObject["data"] }
    if (password == null || password.attributes().text("password") != given.text("password"))
        return error(401, "Wrong email, mobile or password")
    return signedIn(customer)
}

fun BackendServer.register(body: JsonElement?): BackendServer.Answer {
    val given = body.given() ?: return error(400, "No attributes")
    listOf("name", "email", "mobile", "password").firstOrNull { given.text(it).isNullOrBlank() }
        ?.let { return error(422, "The $it is required") }
    if (customerBy("email", given.text("email")) != null || customerBy("mobile", given.text("mobile")) != null)
        return error(422, "This email or mobile is registered already")
    val password = given.remove("password")
    given.addProperty("verified", false)
    val customer = (create("customers", body).body as JsonObject)["data"]
    collection("passwords").add(JsonObject().apply {
        add("id", customer.asJsonObject["id"])
        add("attributes", JsonObject().apply { add("password", password) })
    })
    return signedIn(customer, 201)
}

/** A sign-in with a provider's account ("token"): its customer, made on the first sign-in. */
fun BackendServer.socialLogin(body: JsonElement?): BackendServer.Answer {
    val given = body.given() ?: return error(400, "No attributes")
    val key = given.text("provider") + "-id"
    customerBy(key, given.text("token"))?.let { return signedIn(it) }
    val attributes = JsonObject().apply {
        addProperty(key, given.text("token"))
        listOf("name", "email").forEach { add(it, given[it]) }
    }
    return signedIn((create("customers", JsonObject().apply { add("data", JsonObject().apply { add("attributes", attributes) }) })
        .body as JsonObject)["data"], 201)
}

/** The right code verifies the customer (and signs it in); a wrong one answers 422. */
fun BackendServer.verify(customerId: String, body: JsonElement?): BackendServer.Answer {
    val customer = resource("customers", customerId)
    if (customer.status != 200) return customer
    val code = resource("verifications", customerId).body.asJsonObject["data"]?.attributes()?.text("code")
    if (code == null || code != body.given()?.text("code")) return error(422, "Wrong code")
    collection("verifications").removeAll { it.asJsonObject["id"].asString == customerId }
    val data = (customer.body as JsonObject)["data"]
    data.attributes().addProperty("verified", true)
    return signedIn(data)
}

/** A password reset for the customer with the body's email is asked for: 201 with the request kept, 404 for no such customer. */
fun BackendServer.resetPassword(body: JsonElement?): BackendServer.Answer {
    val given = body.given() ?: return error(400, "No attributes")
    customerBy("email", given.text("email")) ?: return error(404, "No account with this email")
    return create("password-resets", body)
}
