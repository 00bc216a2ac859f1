/*
 * Carries a notification id between screens, rebuilt from a navigation Bundle.
 */
package notificationdetail

import android.os.Bundle
import androidx.navigation.NavArgs

/** The notification screen's navigation arguments. */
class NotificationViewModel(val notificationId: String) : NavArgs {
    companion object {
        /**
         * A missing or null notificationId throws IllegalArgumentException rather than yielding an
         * empty id.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationViewModel = NotificationViewModel(
            bundle.getString("notificationId")
                ?: throw IllegalArgumentException("Required argument \"notificationId\" is missing"))
    }
}
