package app.util

import android.database.Cursor
import android.util.Log
import android.view.View

/** Small helpers: the user-action log, and Room's column lookup. */
object MiscUtils {
    /** Logs that the user did [action] ("onClick", "textChanged") with [text] on [view]. */
    @JvmStatic
    fun logViewAction(action: String, text: String, view: View) {
        val name = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        Log.d("ViewAction", "$action ${name ?: view.javaClass.simpleName}: $text")
    }

    /** The index of the column [name] of [cursor]; throws when the cursor has no such column. */
    @JvmStatic
    fun columnIndexOrThrow(cursor: Cursor, name: String): Int = cursor.getColumnIndexOrThrow(name)
}
