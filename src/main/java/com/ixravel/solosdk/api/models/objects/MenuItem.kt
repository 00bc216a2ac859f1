package com.ixravel.solosdk.api.models.objects

/** A menu item (JSON:API resource "menu-items"); here with the fields an order's items carry. */
class MenuItem {
    var id: String? = null
    var attributes: Attributes = Attributes()

    /** The item's name for [language]: the data holds one name per item. */
    fun getName(language: String): String? = attributes.name

    class Attributes {
        var name: String? = null
        var price: Double = 0.0
        var quantity: Int = 0
    }
}
