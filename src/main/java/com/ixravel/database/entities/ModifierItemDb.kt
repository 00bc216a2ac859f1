package com.ixravel.database.entities

/** A modifier item kept in the local menu store (table modifier_items); [data] is its JSON, [created] when it was kept. */
class ModifierItemDb {
    var itemGroupModifierId: String? = null
    var applicationId: String? = null
    var id: String? = null
    var menuItemId: String? = null
    var modifierGroupId: String? = null
    var data: String? = null
    var created: Long = 0
}
