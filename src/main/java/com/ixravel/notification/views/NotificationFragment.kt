/*
 * Displays a single notification, fetched by the id in the navigation arguments, and acts as the
 * NotificationView for a NotificationPresenter. onCreate creates the presenter. onViewCreated
 * shows a loading dialog, runs the presenter's view setup hooks and enqueues a getNotification
 * request with a NotificationCallback built on that presenter. showNotification and
 * showNotificationDeleted both clear dialogs, then update the screen. Both rely on binding from
 * onCreateView.
 */
package com.ixravel.notification.views

import formatting.TextFormatter

import tasks.FragmentTask

import com.google.android.material.snackbar.Snackbar

import notifications.NotificationCallback
import notifications.NotificationPresenter
import notifications.NotificationView

import notificationdetail.HostActivityAction
import notificationdetail.NotificationViewModel

import network.ApiParams

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.navArgs

import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.notification.NotifData

import api.ApiClient
import api.NotificationApi
import bindings.NotificationBinding
import imageload.ImageTransitionFactory
import views.ViewLookup

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.LinkedList

import core.AppManager
import base.BaseFragment
import base.BaseView

@StabilityInferred(parameters = 0)
class NotificationFragment : BaseFragment(), NotificationView {

    lateinit var binding: NotificationBinding
    /**
     * Set in onCreate and replaceable through setPresenter; while it is null, onViewCreated skips
     * both the setup hooks and the request.
     */
    var presenter: NotificationPresenter? = null

    val viewModel: NotificationViewModel by navArgs()

    override fun setupViews() {
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The dialog stays up until showNotification or showNotificationDeleted calls
        // dismissDialogs.
        showLoadingDialog()
        val currentPresenter = presenter
        if (currentPresenter != null) {
            val presenterView = currentPresenter.view as BaseView
            presenterView.setupTranslations()
            presenterView.setupViews()
            // The hooks run in this order: translations, then views, then fonts.
            presenterView.setupFonts()
        }
        // presenter is read again, so a null presenter skips the request independently of the
        // setup block above.
        val loadingPresenter = presenter
        if (loadingPresenter != null) {
            val notificationId = viewModel.notificationId
            val client = ApiClient.getInstance()
            val callback = NotificationCallback(loadingPresenter, 0)
            val params = ApiParams.instance.buildParams()
            // The request is enqueued, so it does not block onViewCreated; the result reaches the
            // callback built with the presenter and 0.
            client.enqueue((client.service as NotificationApi).getNotification(params, notificationId), callback)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        presenter = NotificationPresenter(this)
    }

    override fun setPresenter(presenter: Any?) {
        this.presenter = presenter as NotificationPresenter?
    }

    override fun showNotification(notifData: NotifData) {
        // Dismissing first removes the loading dialog shown in onViewCreated.
        dismissDialogs()
        val hostActivity = getActivity()
        if (hostActivity != null) {
            // The safe casts yield null for other hosts, so each action runs only under its own
            // activity type. A host that is both kinds gets both actions.
            val mainActivity = hostActivity as? MainActivity
            val mainAction = HostActivityAction(this, 0)
            if (mainActivity != null) {
                mainAction.invoke(mainActivity)
            }
        }
        val currentActivity = getActivity()
        if (currentActivity != null) {
            val navigationActivity = currentActivity as? NavigationActivity
            val navigationAction = HostActivityAction(this, 1)
            if (navigationActivity != null) {
                navigationAction.invoke(navigationActivity)
            }
        }
        val title = TextFormatter.format(notifData.title)
        (binding.title as TextView).text = title
        val message = TextFormatter.format(notifData.message)
        (binding.message as TextView).text = message
        // When createdAt is null or fails to parse, the date view keeps its current text.
        if (notifData.createdAt != null) {
            // The output shows the month name, a two-digit day, the year and 12-hour time with an
            // AM/PM marker.
            val outputFormat: DateFormat = SimpleDateFormat("MMMM dd, yyyy hh:mm a")
            // Replacing "T" lets "yyyy-MM-ddTHH:mm:ss" text match this pattern. parse reads only
            // from the start of the string, so trailing text such as fractional seconds is
            // ignored. Both formats use the default locale and time zone.
            val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            try {
                val createdAt: String = notifData.createdAt
                val date = inputFormat.parse(createdAt.replace("T", " "))
                (binding.date as TextView).text = outputFormat.format(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        // The image is only made visible here, so without a URI it keeps the visibility set in the
        // layout.
        if (notifData.imageUri != null) {
            (binding.image as ImageView).visibility = View.VISIBLE
            // Glide.with(this) ties the load to this fragment's lifecycle, so the load stops when
            // the fragment is destroyed.
            val request = com.bumptech.glide.Glide.with(this).load(notifData.imageUri)
            val options = com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions()
            options.transition(ImageTransitionFactory())
            request.transition(options)
            request.into(binding.image as ImageView)
        }
    }

    override fun showError(error: String?) {
    }

    override fun setupTranslations() {
    }

    override fun showNotifications(notifications: LinkedList<NotifData>, page: Int) {
    }

    override fun showCampaign(campaign: Campaign?) {
    }

    override fun showNotificationDeleted() {
        dismissDialogs()
        // The translation lookup falls back to the English text given as the second argument.
        val message = AppManager.getInstance().getTranslations("notification_deleted", "Notification Deleted")
        Snackbar.make(binding.container as CoordinatorLayout, message, Snackbar.LENGTH_SHORT).show()
        // The FragmentTask runs 400 ms later on the main thread and holds a reference to this
        // fragment until it does.
        Handler(Looper.getMainLooper()).postDelayed(FragmentTask(this, 12), 400L)
    }

    override fun setupFonts() {
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view: View = inflater.inflate(2131558605, group, false)
        val layout: CoordinatorLayout = view as CoordinatorLayout
        // Tracks the id of the view being looked up, for the error message
        var missingId: Int = 2131362773
        val image = ViewLookup.findChildViewById(2131362773, view) as ImageView?
        if (image != null) {
            missingId = 2131363943
            val date = ViewLookup.findChildViewById(2131363943, view) as TextView?
            if (date != null) {
                missingId = 2131363944
                val message = ViewLookup.findChildViewById(2131363944, view) as TextView?
                if (message != null) {
                    missingId = 2131363961
                    val title = ViewLookup.findChildViewById(2131363961, view) as TextView?
                    if (title != null) {
                        // The root layout is passed twice because the binding's container, used as
                        // the Snackbar anchor, is that same CoordinatorLayout.
                        binding = NotificationBinding(layout, layout, image, date, message, title, 13)
                        return layout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // A missing child raises NullPointerException naming the resource, rather than failing
        // later on first use.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
