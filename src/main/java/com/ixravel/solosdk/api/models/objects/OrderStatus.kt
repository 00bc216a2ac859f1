package com.ixravel.solosdk.api.models.objects

/** A step of an order's progress; its fields come with the code that reads them. */
class OrderStatus
