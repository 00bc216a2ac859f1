package com.ixravel.solosdk.api.models.objects

/** A group of modifiers of a menu item: how many must and may be picked, how many are free, when it shows. */
class ModifierGroup {
    var id: String? = null
    var attributes = Attributes()
    var modifierItems: List<ModifierItem> = ArrayList()
    /** Ids of the items picked when the group is reset. */
    var defaultModifiers: List<String> = ArrayList()

    class Attributes {
        var name = ""
        var minimum = 0
        var maximum = 0
        /** How many picked units the group gives for free. */
        var freeModifiersCount = 0
        var visibilityConfig = VisibilityConfig()
    }
}
