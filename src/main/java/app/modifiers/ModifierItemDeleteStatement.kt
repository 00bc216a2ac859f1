package app.modifiers

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** Deletes one modifier item by its id. */
class ModifierItemDeleteStatement(db: RoomDatabase) : SharedSQLiteStatement(db) {
    override fun createQuery() = "DELETE FROM modifier_items WHERE id = ?"
}
