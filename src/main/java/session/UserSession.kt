package session

import settings.ReportManager

/** The signed-in user's id, kept by the user session (settings.ReportManager). */
object UserSession {
    @JvmStatic
    fun getUserId(): String = ReportManager.getInstance().getUserKey()
}
