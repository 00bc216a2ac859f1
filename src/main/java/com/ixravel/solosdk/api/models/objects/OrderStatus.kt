package com.ixravel.solosdk.api.models.objects

/** A step of an order's progress: its [sequence] (an [OrderStatusType] value), name and when it was reached (null: not yet). */
class OrderStatus {
    var sequence = 0
    var name: String? = null
    var createdAt: String? = null
}
