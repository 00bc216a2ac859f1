package com.ixravel.solosdk.api.models.objects

/** The menu the chosen store and order type show (kept by AppManager). */
class Menu {
    var id: String? = null
}
