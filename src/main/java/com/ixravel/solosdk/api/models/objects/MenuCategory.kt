package com.ixravel.solosdk.api.models.objects

/** A category of the menu; its fields come with the code that reads them. */
class MenuCategory {
    var id: String? = null
}
