package com.ixravel.solosdk.api.models.objects

/** An ingredient of a menu item that the customer may add or leave out. */
class Ingredient {
    var id: String? = null
    var attributes = Attributes()

    class Attributes {
        var name = ""
        var price = 0.0
        var image: String? = null
        var minimum = 0
        var isSelected = false
    }
}
