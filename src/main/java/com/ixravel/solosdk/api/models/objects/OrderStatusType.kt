package com.ixravel.solosdk.api.models.objects

/** The steps of an order, in their order ([value] is an order's sequence at that step). */
enum class OrderStatusType(val value: Int) {
    ARRIVED_AT_CUSTOMER(5),
    FINISHED(6),
    CANCELLED_BY_CUSTOMER(7),
}
