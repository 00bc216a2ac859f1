package settings

import core.AppManager

/** The user's session (names.md A5); so far the device's push token and whether it goes to the server. */
class ReportManager private constructor() {
    private val preferences get() = AppManager.getInstance().preferences

    /** Whether the push token is uploaded (the setting [KEY_PUSH_ENABLED], on unless turned off). */
    fun isEnabled(): Boolean = preferences.getBoolean(KEY_PUSH_ENABLED, true)

    /** The device's push token ([KEY_PUSH_TOKEN]), "" until the messaging service gave one. */
    fun getToken(): String = preferences.getString(KEY_PUSH_TOKEN, null) ?: ""

    companion object {
        const val KEY_PUSH_ENABLED = "PushEnabled"
        const val KEY_PUSH_TOKEN = "PushToken"
        private val instance = ReportManager()

        @JvmStatic
        fun getInstance(): ReportManager = instance
    }
}
