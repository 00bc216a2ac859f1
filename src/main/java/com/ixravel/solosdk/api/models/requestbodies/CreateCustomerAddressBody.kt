package com.ixravel.solosdk.api.models.requestbodies

/**
 * A new address of the customer, sent as the attributes of a "customer-addresses" resource. The callers fill
 * label, line1 and the position; what the two remaining fields hold (telephone and area, or area and city) is
 * theirs to choose.
 */
class CreateCustomerAddressBody(
    val name: String,
    val label: String?,
    val block: String,
    val street: String,
    val building: String,
    val floor: String,
    val apartment: String,
    val line1: String?,
    val latitude: Double,
    val longitude: Double,
    val telephone: String?,
    val area: String?,
    val notes: String,
)
