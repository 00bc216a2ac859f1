package com.ixravel.solosdk.api.models.objects

/** An allergen a menu item contains: its name and its icon, by language. */
class Allergen {
    var attributes = Attributes()

    class Attributes {
        var name = TranslatedName()
        /** The icon's URL by language code. */
        var icon: Map<String, String>? = null

        fun getIcon(language: String): String? = icon?.get(language)
    }
}
