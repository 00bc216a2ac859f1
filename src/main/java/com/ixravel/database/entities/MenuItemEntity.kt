package com.ixravel.database.entities

import org.json.JSONObject

/** A menu item kept in the local menu store (table menu_items): its menu, id, category and JSON attributes. */
class MenuItemEntity(val menuId: String, val id: String, val menuCategoryId: String?, val data: String?) {
    /** What decides where and how the item can be ordered. */
    class Availability(val disableForDelivery: Int, val disableForPickup: Int, val excludedLocations: List<String>,
                       val outOfStockLocations: List<String>)

    companion object {
        @JvmStatic
        fun toDomain(entity: MenuItemEntity): Availability = JSONObject(entity.data ?: "{}").let {
            Availability(it.optInt("disable-for-delivery"), it.optInt("disable-for-pickup"),
                it.strings("excluded-locations"), it.strings("out-of-stock-locations"))
        }
    }
}

/** The store ids a JSON array [key] of [this] lists (none when absent). */
internal fun JSONObject.strings(key: String): List<String> =
    optJSONArray(key)?.let { array -> (0 until array.length()).map { array.getString(it) } } ?: emptyList()
