/*
 * A Room insertion adapter for modifier_items: createQuery gives the replacing insert, and bind
 * fills its seven placeholders from one ModifierItemDb.
 */
package app.modifiers

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.ixravel.database.entities.ModifierItemDb

/** Writes modifier items into modifier_items, replacing a row with the same key. */
class ModifierItemInsertAdapter(db: RoomDatabase) : EntityInsertionAdapter<ModifierItemDb>(db) {
    override fun createQuery() = "INSERT OR REPLACE INTO `modifier_items` (`item_group_modifier_id`,`application_id`," +
        "`id`,`menu_item_id`,`modifier_group_id`,`data`,`created`) VALUES (?,?,?,?,?,?,?)"

    override fun bind(stmt: SupportSQLiteStatement, value: ModifierItemDb) {
        // The six text fields bind in the query's column order to indexes 1 to 6; a null binds SQL
        // NULL, so a null menuItemId becomes NULL at index 4.
        listOf(value.itemGroupModifierId, value.applicationId, value.id, value.menuItemId, value.modifierGroupId, value.data)
            .forEachIndexed { i, text -> if (text == null) stmt.bindNull(i + 1) else stmt.bindString(i + 1, text) }
        // created binds as a long at the last placeholder, 7.
        stmt.bindLong(7, value.created)
    }
}
