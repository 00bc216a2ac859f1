package session

import settings.ReportManager

/** The signed-in customer, as the address calls send it (the session itself is ReportManager's). */
object SessionInfo {
    @JvmStatic
    fun customerId(): String = ReportManager.getInstance().getUserKey()
}
