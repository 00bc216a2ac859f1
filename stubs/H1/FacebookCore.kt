// Stands in for the Facebook SDK's core (obfuscated, not served): a graph request's callback and response, a
// request batch, the access token, its manager and the SDK's settings, as CartTask kind 2 uses them.
package H1

import android.content.Context
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/** A graph request's callback. */
fun interface F_2 {
    fun a(response: N_2)
}

/** A graph response. */
class N_2

/** A request batch: [d] are the token refreshes it carries. */
class M_2 {
    @JvmField
    val d: List<e_2> = ArrayList()
}

/**
 * One access-token refresh: [a] what the server sent, [b] the token refreshed, [c] whether the permissions
 * call succeeded, [d]/[e]/[f] the permissions granted, declined and expired, [g] the token manager.
 */
class e_2(
    @JvmField val a: Result, @JvmField val b: b_2, @JvmField val c: AtomicBoolean,
    @JvmField val d: Collection<String>?, @JvmField val e: Collection<String>?, @JvmField val f: Collection<String>?,
    @JvmField val g: h_2,
) {
    /** The refresh answer: [a] new token, [b] graph domain, [c] expiry and [d] lifetime in seconds, [e] data access expiry. */
    class Result(
        @JvmField val a: String?, @JvmField val b: String?, @JvmField val c: Int, @JvmField val d: Int, @JvmField val e: Long?,
    )
}

/** An access token: [e] the token, [h] app id, [i] user id, [b]/[c]/[d] permissions, [f] source, [a]/[g]/[j] dates, [k] domain. */
class b_2(
    @JvmField val e: String, @JvmField val h: String, @JvmField val i: String, @JvmField val b: Collection<String>?,
    @JvmField val c: Collection<String>?, @JvmField val d: Collection<String>?, @JvmField val f: Any?,
    @JvmField val a: Date, @JvmField val g: Date, @JvmField val j: Date, @JvmField val k: String?,
)

/** The access-token manager: [c] the current token, [d] whether a refresh is running. */
class h_2 {
    @JvmField
    var c: b_2? = null

    @JvmField
    val d = AtomicBoolean()

    fun c(token: b_2?, save: Boolean) {
        c = token
    }

    companion object {
        @JvmField
        val f = Instance
    }

    object Instance {
        private val manager = h_2()

        fun q() = manager
    }
}

/** The SDK's settings: [a] the application context, [b] the app id. */
object B_2 {
    @JvmStatic
    var context: Context? = null

    @JvmStatic
    var appId = ""

    @JvmStatic
    fun a(): Context = checkNotNull(context) { "The SDK is not initialized" }

    @JvmStatic
    fun b(): String = appId
}
