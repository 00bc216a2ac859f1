package com.ixravel.solosdk.api.models.objects

/** The brand's ordering settings (kept by AppManager). */
class OrderSettings {
    /** How many days ahead an order may be scheduled (0 counts as 1). */
    var maxDaysAllowedInAdvanceOrder: Int = 0

    /** The cart takes notes for the whole order. */
    var isCartNotesEnabled: Boolean = false

    /** Each cart item takes its own notes. */
    var isCartItemsNotesEnabled: Boolean = false
}
