package managers

import core.AppManager

/** Keeps the id of the menu the chosen store and order type show (prefs "different_menu_id"), to tell when it changes. */
object MenuSync {
    @JvmStatic
    fun refresh() {
        val manager = AppManager.getInstance()
        manager.preferences.edit().putString("different_menu_id", manager.getCurrentMenu().id ?: "").apply()
    }
}
