package com.ixravel.solosdk.api.models.objects

/** One component of a combo (the side, the drink…): the items the customer picks one of. */
class MenuItemComponents {
    var items: MutableList<ComponentModifierItem> = ArrayList()
}
