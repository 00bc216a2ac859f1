package com.ixravel.database.entities

import org.json.JSONObject

/** A menu category kept in the local menu store (table menu_categories): its menu, id and JSON attributes. */
class MenuCategoryEntity(val menuId: String, val id: String, val data: String?) {
    /** The stores the category is not sold at. */
    class Availability(val excludedLocations: List<String>)

    companion object {
        @JvmStatic
        fun toDomain(entity: MenuCategoryEntity) = Availability(JSONObject(entity.data ?: "{}").strings("excluded-locations"))
    }
}
