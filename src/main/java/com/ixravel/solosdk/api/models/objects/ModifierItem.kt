package com.ixravel.solosdk.api.models.objects

import com.google.gson.annotations.SerializedName

/** One choice of a modifier group (a size, an extra, a sauce…); the app keeps the customer's pick in it. */
class ModifierItem {
    var id: String? = null
    var attributes = Attributes()

    class Attributes {
        @SerializedName("name")
        var translatedName = TranslatedName()
        var price = 0.0
        /** How many of it one item may take. */
        var maximum = 1
        var image: String? = null
        var isSelected = false
        var quantity = 0
    }
}
