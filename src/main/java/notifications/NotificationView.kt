package notifications

import base.BaseView
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.notification.NotifData
import java.util.LinkedList

/** A screen that shows the customer's notifications (the list or one of them). */
interface NotificationView : BaseView {
    fun showNotification(notifData: NotifData)

    fun showError(error: String?)

    fun showNotifications(notifications: LinkedList<NotifData>, page: Int)

    fun showCampaign(campaign: Campaign?)

    fun showNotificationDeleted()

    fun setPresenter(presenter: Any?)
}
