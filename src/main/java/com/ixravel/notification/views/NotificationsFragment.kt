package com.ixravel.notification.views

import android.widget.Toast
import base.BaseFragment
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.notification.NotifData
import notifications.NotificationPresenter
import notifications.NotificationView
import java.util.LinkedList

/** The customer's notifications: the list, and its "delete all" (ClickHandler kind 2, NotificationsCallback kind 1). */
class NotificationsFragment : BaseFragment(), NotificationView {
    var presenter: NotificationPresenter? = NotificationPresenter(this)
    val notifications = LinkedList<NotifData>()

    override fun showNotifications(notifications: LinkedList<NotifData>, page: Int) {
        dismissDialogs()
        if (page == 1) this.notifications.clear()
        this.notifications.addAll(notifications)
    }

    override fun showError(error: String?) {
        dismissDialogs()
        context?.let { Toast.makeText(it, error, Toast.LENGTH_SHORT).show() }
    }

    override fun showNotification(notifData: NotifData) {}

    override fun showCampaign(campaign: Campaign?) {}

    override fun showNotificationDeleted() {}
}
