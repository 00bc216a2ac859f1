package com.ixravel.solosdk.api.models.objects

/** One choice of a combo component (e.g. fries or wedges), with its surcharge and its own modifier groups. */
class ComponentModifierItem {
    @JvmField
    var id: String? = null
    @JvmField
    var name = TranslatedName()
    /** The surcharge over the combo's price. */
    @JvmField
    var price = 0.0
    @JvmField
    var image: String? = null
    @JvmField
    var selected = false
    @JvmField
    var modifierGroups: List<ModifierGroup> = ArrayList()
}
