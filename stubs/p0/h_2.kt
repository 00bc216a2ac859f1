// Stands in for androidx.sqlite's FrameworkSQLiteOpenHelper under release names (DispatchingFunction 26): h_2 =
// the helper's settings (context a, name b, callback c, write-ahead logging e), g_2 = the open helper itself.
package p0

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class h_2(@JvmField val a: Context, @JvmField val b: String?, @JvmField val c: Any?, @JvmField val e: Boolean)

class g_2(context: Context, name: String?, val holder: W.a_2, val callback: Any?) :
    SQLiteOpenHelper(context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        holder.b = db
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
