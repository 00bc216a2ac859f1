/*
 * Lists the customer's notifications as title rows under a delete-all button, all built in code.
 * When the view is created it shows the loading dialog and requests the notifications through the
 * notifications API client, handing the answer to NotificationsCallback with the presenter. The
 * view methods below, showNotifications and showError, both close that dialog. The rows adapter
 * and this fragment share one list, so a page reaches the screen by changing that list in place
 * and notifying the adapter.
 */
package com.ixravel.notification.views

import adapters.TextRowsAdapter
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import api.NotificationApi
import base.BaseFragment
import com.ixravel.R
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.notification.NotifData
import core.AppManager
import network.ApiParams
import notifications.NotificationPresenter
import notifications.NotificationView
import notifications.NotificationsCallback
import ui.handlers.ClickHandler
import java.util.LinkedList

/**
 * The customer's notifications (the side menu's entry): the list, a row opens NotificationFragment with its id, and
 * "delete all" asks first (ClickHandler kind 2, NotificationsCallback kind 1).
 */
class NotificationsFragment : BaseFragment(), NotificationView {
    var presenter: NotificationPresenter? = NotificationPresenter(this)
    /**
     * Shared with rows as its items; being a val it is never replaced, only cleared and filled.
     */
    val notifications = LinkedList<NotifData>()
    /**
     * A row shows the title, or empty text when it is null; a tap navigates to the
     * single-notification destination with the row's id under "notificationId".
     */
    private val rows = TextRowsAdapter<NotifData>({ it.title.orEmpty() }) {
        NavHostFragment.findNavController(this).navigate(R.id.notificationFragment, bundleOf("notificationId" to it.id))
    }.apply { items = notifications }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply {
                text = AppManager.getInstance().getTranslations("delete_all", "Delete all")
                setOnClickListener { confirmDeleteAll() }
            })
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = rows
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showLoadingDialog()
        val client = ApiClient.notifications()
        // The service is cast to NotificationApi to make the call; presenter!! throws if presenter
        // was set to null before the view was created.
        client.enqueue((client.service as NotificationApi).getNotifications(ApiParams.instance.buildParams()),
            NotificationsCallback(presenter!!, 0))
    }

    /** Asks before all of the notifications are deleted; yes runs ClickHandler kind 2. */
    private fun confirmDeleteAll() {
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(AppManager.getInstance().getTranslations("are_you_sure_you_want_to_delete_notifications",
                "Are you sure you want to delete all notifications?"))
            .setPositiveButton(AppManager.getInstance().getTranslations("delete", "Delete"), null)
            .setNegativeButton(AppManager.getInstance().getTranslations("cancel", "Cancel"), null)
            .show()
        // getButton returns the button only once the dialog is shown, hence after show(); setting
        // a listener replaces the default one, so a tap on Delete no longer closes the dialog by
        // itself, and the handler is given the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ClickHandler(2, dialog, this))
    }

    override fun showNotifications(notifications: LinkedList<NotifData>, page: Int) {
        dismissDialogs()
        // Page 1 starts over and later pages are appended: page 1 with 10 items, then page 2 with
        // 5, shows 15 rows.
        if (page == 1) this.notifications.clear()
        this.notifications.addAll(notifications)
        rows.notifyDataSetChanged()
    }

    override fun showError(error: String?) {
        dismissDialogs()
        context?.let { Toast.makeText(it, error, Toast.LENGTH_SHORT).show() }
    }

    /**
     * These answers have no effect on this list screen.
     */
    override fun showNotification(notifData: NotifData) {}

    override fun showCampaign(campaign: Campaign?) {}

    override fun showNotificationDeleted() {}
}
