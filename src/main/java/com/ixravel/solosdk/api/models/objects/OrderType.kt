package com.ixravel.solosdk.api.models.objects

/** How an order reaches the customer (NONE: not chosen yet). */
enum class OrderType {
    NONE,
    PICKUP,
    DELIVERY,
    DINE_IN,
    CURBSIDE,
}
