package com.ixravel.database.dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.ixravel.database.entities.MenuCategoryEntity
import com.ixravel.database.entities.MenuItemEntity

/** Reads one row of the menu store's [table] by menu and id (null id or no row: null). */
private fun <T> find(db: RoomDatabase, table: String, menuId: String?, id: String?, read: (android.database.Cursor) -> T): T? {
    if (menuId == null || id == null) return null
    val query = RoomSQLiteQuery.acquire("SELECT * FROM `$table` WHERE menu_id = ? AND id = ?", 2)
    query.bindString(1, menuId)
    query.bindString(2, id)
    val cursor = db.query(query)
    try {
        return if (cursor.moveToFirst()) read(cursor) else null
    } finally {
        cursor.close()
        query.release()
    }
}

private fun android.database.Cursor.text(column: String): String? = getString(getColumnIndexOrThrow(column))

/** The menu items of the local menu store. */
class MenuItemDao(private val db: RoomDatabase) {
    fun findItem(menuId: String?, itemId: String?): MenuItemEntity? = find(db, "menu_items", menuId, itemId) {
        MenuItemEntity(it.text("menu_id")!!, it.text("id")!!, it.text("menu_category_id"), it.text("data"))
    }
}

/** The menu categories of the local menu store. */
class MenuCategoryDao(private val db: RoomDatabase) {
    fun findCategory(menuId: String?, categoryId: String?): MenuCategoryEntity? = find(db, "menu_categories", menuId, categoryId) {
        MenuCategoryEntity(it.text("menu_id")!!, it.text("id")!!, it.text("data"))
    }
}
