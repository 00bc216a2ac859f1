package settings

import core.AppManager

/** The user's session (names.md A5). */
class ReportManager private constructor() {
    /** Whether a customer is signed in: the session the sign-in keeps (prefs "Session") is there. */
    fun isEnabled(): Boolean = AppManager.getInstance().preferences.getString(KEY_SESSION, null) != null

    companion object {
        const val KEY_SESSION = "Session"
        private val instance = ReportManager()

        @JvmStatic
        fun getInstance(): ReportManager = instance
    }
}
