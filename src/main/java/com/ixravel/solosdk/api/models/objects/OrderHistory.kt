package com.ixravel.solosdk.api.models.objects

import org.json.JSONObject

/** One of the customer's orders: a JSON:API resource of type "orders". */
class OrderHistory(
    val id: String,
    /** How far the order has come: an [OrderStatusType] value. */
    val sequence: Int,
) {
    /** The order's steps, and the one it is at. */
    var statuses: List<OrderStatus> = ArrayList()
    var orderStatus = OrderStatus()

    companion object {
        /** Reads {"id": …, "attributes": {"sequence": n}}. */
        @JvmStatic
        fun parse(obj: JSONObject): OrderHistory =
            OrderHistory(obj.getString("id"), obj.getJSONObject("attributes").getInt("sequence"))
    }
}
