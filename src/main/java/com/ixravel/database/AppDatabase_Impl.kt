/*
 * Gives Room an open helper whose delegate creates, drops and clears the three tables in TABLES,
 * so the table names and their SQL live in one map. The schema is version 1. Validation reports
 * every opened schema as valid, so a changed table is not caught when the database opens.
 */
package com.ixravel.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The store's tables, as Room's code generator would write them: modifier items, menu items, menu categories. */
class AppDatabase_Impl : AppDatabase() {
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) = TABLES.values.forEach { db.execSQL(it) }
            override fun dropAllTables(db: SupportSQLiteDatabase) = TABLES.keys.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            override fun onCreate(db: SupportSQLiteDatabase) {}
            override fun onOpen(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, "menu_store_v1", "")
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build())
    }

    /**
     * Tracks changes on the same table names that the map's keys give.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, *TABLES.keys.toTypedArray())

    override fun clearAllTables() {
        // Deletes only the rows; the tables stay.
        TABLES.keys.forEach { openHelper.writableDatabase.execSQL("DELETE FROM `$it`") }
    }

    companion object {
        /**
         * Each key must match the table name in its CREATE statement, because dropping, clearing
         * and tracking all use the keys. menu_items and menu_categories are keyed on (menu_id,
         * id), the pair the DAO lookups query by.
         */
        val TABLES = mapOf(
            "modifier_items" to "CREATE TABLE IF NOT EXISTS `modifier_items` (`item_group_modifier_id` TEXT, " +
                "`application_id` TEXT, `id` TEXT, `menu_item_id` TEXT, `modifier_group_id` TEXT, `data` TEXT, " +
                "`created` INTEGER NOT NULL, PRIMARY KEY(`item_group_modifier_id`))",
            "menu_items" to "CREATE TABLE IF NOT EXISTS `menu_items` (`menu_id` TEXT NOT NULL, `id` TEXT NOT NULL, " +
                "`menu_category_id` TEXT, `data` TEXT, PRIMARY KEY(`menu_id`, `id`))",
            "menu_categories" to "CREATE TABLE IF NOT EXISTS `menu_categories` (`menu_id` TEXT NOT NULL, " +
                "`id` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`menu_id`, `id`))",
        )
    }
}
