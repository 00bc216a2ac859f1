package com.ixravel.solosdk.api.models.objects

/** How an order reaches the customer; its values come with the code that uses them. */
enum class OrderType
