package settings

import core.AppManager

/** The user's session (names.md A5): whether a customer is signed in, and the device's push token. */
class ReportManager private constructor() {
    private val preferences get() = AppManager.getInstance().preferences

    /** Whether a customer is signed in: the sign-in's answer is kept (AppManager.saveLoginResponse). */
    fun isEnabled(): Boolean = preferences.contains(AppManager.KEY_LOGIN_RESPONSE)

    /** The device's push token ([KEY_PUSH_TOKEN]), "" until the messaging service gave one. */
    fun getToken(): String = preferences.getString(KEY_PUSH_TOKEN, null) ?: ""

    companion object {
        const val KEY_PUSH_TOKEN = "PushToken"
        private val instance = ReportManager()

        @JvmStatic
        fun getInstance(): ReportManager = instance
    }
}
