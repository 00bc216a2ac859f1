package com.ixravel.solosdk.api.models.objects

import json.GsonProvider
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/** One order as the order screen shows it (JSON:API resource "orders"). */
class OrderDetails(var id: String = "") {
    var attributes: Attributes = Attributes()

    class Attributes {
        var number: String? = null

        /** "pending" (the customer may still cancel), "accepted", …, "cancelled-by-customer". */
        @SerializedName("order-status")
        var orderStatus: String? = null

        /** When the order should be ready (ISO date-time, UTC); the screen counts down to it. */
        @SerializedName("ready-at")
        var readyAt: String? = null

        /** What the customer got back (set when the order is cancelled). */
        @SerializedName("refund-amount")
        var refundAmount: Double = 0.0

        /** How the order reaches the customer: an [OrderType] name. */
        @SerializedName("order-type")
        var orderType: String? = null

        @SerializedName("driver-mobile")
        var driverMobile: String? = null

        /** The order's payment token (the payment screen pays with it). */
        var token: String? = null

        /** What the order costs (the payment's amount). */
        var total: Double = 0.0

        var lat: Double = 0.0
        var lng: Double = 0.0
        var items: List<MenuItem> = emptyList()
    }

    companion object {
        @JvmStatic
        fun parse(obj: JSONObject): OrderDetails = GsonProvider.getGson().fromJson(obj.toString(), OrderDetails::class.java)
    }
}
