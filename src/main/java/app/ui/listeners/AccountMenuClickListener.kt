/*
 * Handles taps on the account screen. Mode 0 signs the user out, and any other mode opens the
 * change-password screen with the configured enter and exit animations. Sign-out clears active
 * listeners, clears the cache on a background thread and revokes any stored token on the server.
 * It then wipes user data and saved ratings, sets a logout flag, and resets analytics and report
 * data before leaving the activity.
 */
package app.ui.listeners

import alerts.AlertBuilder
import app.analytics.AnalyticsTracker
import api.ApiClient
import app.cart.tasks.ClearCacheTask
import app.relay.TaggedCallback
import callbacks.ResponseCallback
import android.content.Intent
import android.view.View
import com.ixravel.account.views.AccountActivity
import com.ixravel.account.views.ChangePasswordActivity
import core.AppConfig
import core.AppManager
import settings.ReportManager
import events.ListenerManager

class AccountMenuClickListener(val activity: AccountActivity, val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                ListenerManager.instance.getActive().clear()
                ClearCacheTask(AlertBuilder(activity, 0), 2).also { Thread(it).start() }

                // The key is read into a local before clearStoredToken, so the server removal
                // still gets it after local storage is emptied.
                val key: String? = AppManager.getInstance().getStoredToken()
                if (key != null && !key.isEmpty()) {
                    AppManager.getInstance().clearStoredToken()
                    ApiClient.getInstance().removeToken(key, ResponseCallback(2))
                }

                AppManager.getInstance().clearUserData()

                AppManager.getInstance().preferences.edit().also {
                    it.putBoolean("Logout", true)
                    it.apply()
                }

                //clearing old ratings when sign out
                AppManager.getInstance().preferences.edit().also { notify ->
                    notify.putString("ratings_order_ids", null)
                    notify.apply()
                }

                TaggedCallback.getInstance()?.clearToken()

                AnalyticsTracker.reset()
                ReportManager.getInstance().setData(null)

                AppManager.getInstance().saveIdSet(HashSet<String>())
                // The flag is set before onBackPressed, so it is already true when the back
                // handling runs.
                this.activity.loggedOut = true
                this.activity.onBackPressed()
            }
            else -> {
                activity.startActivity(Intent(activity, ChangePasswordActivity::class.java))
                activity.overridePendingTransition(
                    AppConfig.getEnterAnimation(),
                    AppConfig.getExitAnimation()
                )
            }
        }
    }
}
