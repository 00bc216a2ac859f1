// Stands in for the Facebook SDK's in-app purchase auto-logging (not served): its reflective wrappers around
// Google Play Billing, as DispatchRunnable tasks 14-16 use them. Nothing is logged here.
package billing

import android.content.Context
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/** A product type, by Play Billing's name for it. */
enum class ProductType(val type: String) { INAPP("inapp"), SUBS("subs") }

/** Play Billing, reached by reflection: asks for the purchase history of a product type, then runs [done]. */
interface BillingWrapper {
    fun queryPurchaseHistory(type: ProductType, done: Runnable)
}

/** The purchase manager (the crash shield's key of task 14). */
class PurchaseManager

/** What the purchase history queries found. */
class PurchaseTracker

/** Runs after a purchase history query (kind 1: subscriptions): nothing is logged here. */
class PurchaseQueryTask(private val tracker: PurchaseTracker?, private val context: Context?, private val kind: Int) : Runnable {
    override fun run() {}
}

/** Play Billing 5+ by reflection: its client, listener, query and query-parameter builder. */
class ModernBillingWrapper(
    val clientClass: Class<*>, val listenerClass: Class<*>, val paramsClass: Class<*>, val builderClass: Class<*>,
    val queryMethod: Method, val newBuilderMethod: Method, val setProductTypeMethod: Method, val buildMethod: Method,
    val billingClient: Any?,
)

/** Play Billing before 5 by reflection: its client, listener and query. */
class LegacyBillingWrapper(val clientClass: Class<*>, val listenerClass: Class<*>, val queryMethod: Method, val billingClient: Any?)

/** The modern query's listener: when Play Billing answers, the callback in [args] (second) runs. */
class ProxyHandler(private val wrapper: Any, private val args: Array<Any?>, private val kind: Int) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, methodArgs: Array<out Any?>?): Any? {
        (args.getOrNull(1) as? Runnable)?.run()
        return null
    }
}

/** The legacy query's listener: when Play Billing answers, [callback] runs. */
class PurchaseHistoryHandler(private val wrapper: Any, private val type: ProductType, private val callback: Runnable?) :
    InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, methodArgs: Array<out Any?>?): Any? {
        callback?.run()
        return null
    }
}
