/*
 * Routes many unrelated callback interfaces through one object: the constructor stores a target
 * and an integer kind, and each callback casts the target to the type it expects and acts on it.
 * Callbacks with more than one behaviour branch on the kind (activity results, intent launches,
 * success values, remote calls), while the rest assume a single target type. A kind paired with
 * the wrong target passes construction and fails later with ClassCastException when the callback
 * runs. Secondary constructors fix the kind for common targets, such as a location-settings
 * request, client options, an event logger and a campaign bundle built from a push message.
 */
package handlers

import actions.DelayedAction
import app.cart.tasks.FragmentActionLambda
import app.branches.ui.ActivityMapCallback
import analytics.EventLogger
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.util.ObjectsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import apiclient.ApiClient
import apiclient.ApiService
import apiclient.Parcels
import apiclient.ResultBinder
import com.google.android.gms.maps.GoogleMap.OnCameraIdleListener
import presenter.CartPresenterImpl
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.Task
import com.ixravel.auth.views.AuthFragment
import com.ixravel.auth.views.GuestActivity
import com.ixravel.auth.views.GuestFragment
import com.ixravel.base.BaseActivity
import com.ixravel.cart.views.CartFragment
import com.ixravel.main.MainActivity
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.order.views.AddressActivity
import com.ixravel.order.views.OrderTypeActivity
import com.ixravel.order.views.OrderTypeFragment
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Store
import com.yalantis.ucrop.UCropActivity
import com.google.android.gms.common.internal.Preconditions
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import gmsclient.CallbackBinder
import gmsclient.ClientApi
import gmsclient.ParcelHelper
import gmsclient.ServiceClient
import gmsclient.ServiceInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import http.CallFuture
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import launchers.IntentLauncher
import app.ui.actions.ActivityDialogAction
import listeners.ConfirmOrderTypeListener
import app.order.OrderDialogDispatcher
import loading.LoadListener
import core.AppManager
import managers.MenuSync
import measurement.ErrorReporter
import measurement.EventService
import messaging.PushMessage
import observers.ForwardingObserver
import options.ClientOptions
import orderpresenter.OrderPresenterImpl
import outcomes.OutcomeListener
import progress.ProgressListener
import queries.QueryRequest
import reactive.ResultObserver
import remote.RemoteCall
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import H1.B_2 as SdkContext
import sdk.SdkSettings
import com.google.android.gms.location.LocationSettingsRequest
import stores.StorePicker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.TaskCompletionSource
import helpers.AppHelpers
import widgets.ViewStateCallback

// Shared callback implementation; [kind] selects which behaviour applies to [target].
class ActionHandler(@JvmField val target: Any?, @JvmField val kind: Int) :
    RemoteCall,
    Callback<Any?>,
    OnApplyWindowInsetsListener,
    ActivityResultCallback<Any?>,
    IntentLauncher,
    OutcomeListener,
    LoadListener,
    ResultObserver,
    OnCameraIdleListener,
    OnCompleteListener<Any?>,
    ProgressListener,
    ErrorReporter {

    /**
     * Only the request is stored, as target under kind 2, and accept later writes it into a parcel
     * for transaction code 3; the api argument is not kept.
     */
    constructor(api: ClientApi, request: LocationSettingsRequest) : this(request, 2)

    /**
     * Options are checked for null before the primary constructor stores them under kind 17.
     */
    constructor(options: ClientOptions) : this(options.also { Preconditions.checkNotNull(it) }, 17)

    /**
     * Kind 13 gets a fresh empty HashSet as target; any other kind gets a private
     * SharedPreferences file opened from the object returned by SdkContext.a().
     */
    constructor(kind: Int) : this(
        if (kind == 13) {
            HashSet<Any?>()
        } else {
            SdkContext.a()
                .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
        },
        kind
    )

    /**
     * Both Context constructors wrap an EventLogger (the second one named) under kind 8, the
     * target type that logEvent casts to.
     */
    constructor(context: Context) : this(EventLogger(context, null), 8)

    constructor(context: Context, name: String?) : this(EventLogger(context, name), 8)

    /**
     * The target is the utm bundle built from the message, stored under kind 1.
     */
    constructor(message: PushMessage) : this(buildBundle(message), 1)

    companion object {
        // Copies the campaign attribution of the message into utm_* entries.
        private fun buildBundle(
            message: PushMessage
        ): Bundle {
            val bundle = Bundle()
            // Missing extras are replaced by an empty bundle, so the lookups below return null
            // instead of failing.
            val extras: Bundle? = if (message.extras == null) {
                Bundle()
            } else {
                message.extras
            }
            // Attribution is read from scionData, then from _cmp inside it; if either nested
            // bundle is absent, the returned bundle stays empty.
            val scionData: Bundle? = (extras ?: Bundle()).getBundle("scionData")
            if (scionData != null) {
                val campaignData = scionData.getBundle("_cmp")
                if (campaignData != null) {
                    val medium = campaignData.getString("medium")
                    // Null or empty values are skipped, so a key appears only when it has text;
                    // e.g. medium "email" with an empty source and campaign gives just utm_medium.
                    if (!TextUtils.isEmpty(medium)) {
                        bundle.putString("utm_medium", medium)
                    }
                    val source = campaignData.getString("source")
                    if (!TextUtils.isEmpty(source)) {
                        bundle.putString("utm_source", source)
                    }
                    val campaign = campaignData.getString("campaign")
                    if (!TextUtils.isEmpty(campaign)) {
                        bundle.putString("utm_campaign", campaign)
                    }
                }
            }
            return bundle
        }
    }

    /**
     * Stream completion is passed unchanged to the downstream of the wrapped observer.
     */
    override fun onComplete() {
        (target as ForwardingObserver).downstream.onComplete()
    }

    override fun onError(e: Throwable?) {
        (target as ForwardingObserver).downstream.onError(e)
    }

    /**
     * Handles the location-settings check: a successful task goes straight to fetching the current
     * location.
     */
    override fun onComplete(task: Task<Any?>) {
        val orderTypeActivity = target as OrderTypeActivity
        try {
            // getResult rethrows a failed task as ApiException, which sends the failure into the
            // status-code handling below.
            task.getResult(ApiException::class.java)
            orderTypeActivity.fetchCurrentLocation()
        } catch (e: ApiException) {
            e.printStackTrace()
            when (e.statusCode) {
                // Only RESOLUTION_REQUIRED is acted on: the activity shows the system resolution
                // dialog under request code 1; if that cannot start, the error is printed.
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                    (e as ResolvableApiException).startResolutionForResult(orderTypeActivity, 1)
                } catch (sendError: IntentSender.SendIntentException) {
                    sendError.printStackTrace()
                }
                // Any other status code, SETTINGS_CHANGE_UNAVAILABLE included, ends without
                // fetching a location.
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> Unit
                else -> Unit
            }
        }
    }

    override fun onError(uri: Any?) {}

    /**
     * setOnce stores the disposable in the observer only when none is set yet; if one is already
     * there, the new one is disposed and the duplicate is reported.
     */
    override fun onSubscribe(disposable: Disposable) {
        DisposableHelper.setOnce(target as ForwardingObserver, disposable)
    }

    /**
     * Logs an _err event with origin auto and the current wall-clock time; a non-empty origin
     * throws IllegalStateException before anything is logged.
     */
    override fun reportError(bundle: Bundle?, origin: String?) {
        val eventService = target as EventService
        if (!TextUtils.isEmpty(origin)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        eventService.logEvent(
            "auto",
            "_err",
            bundle,
            true,
            true,
            System.currentTimeMillis()
        )
    }

    fun logEvent(
        bundle: Bundle?,
        name: String?
    ) {
        // The event is dropped without error while SdkSettings reports that it is disabled.
        if (SdkSettings.isEnabled()) {
            (target as EventLogger).logEvent(bundle, name)
        }
    }

    /**
     * Closes the cart sheet, has the host activity run dialog action (1, 16), reloads the cart
     * when asked, then schedules a delayed action for the item at position.
     */
    fun dismissCartSheet(position: Int, removeLocal: Boolean) {
        val cartFragment = (target as CartFragment)
        // isClosing is set first, so it stays set even if dismiss below throws.
        cartFragment.isClosing = true
        try {
            // A failed dismiss is printed and ignored, so the rest of the teardown still runs.
            if (cartFragment.cartDialog != null) cartFragment.cartDialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val activity = cartFragment.activity
        if (activity != null) {
            // A host that is not a BaseActivity skips the action without error.
            val baseActivity = activity as? BaseActivity
            val action = ActivityDialogAction(1, 16)
            if (baseActivity != null) {
                action.invoke(baseActivity)
            }
        }
        if (removeLocal) (cartFragment.cartPresenter as CartPresenterImpl).reloadCart()
        // The bound check reads cartItems after the optional reload call; e.g. position 3 with 3
        // items schedules nothing.
        if (position < (cartFragment.cartPresenter as CartPresenterImpl).cartItems.size) {
            // DelayedAction with code 3 runs 200 ms later through a Handler bound to the calling
            // thread's Looper.
            Handler().postDelayed(DelayedAction(cartFragment, position, 3), 200L)
        }
    }

    /**
     * Only a view that has a parent is hidden, but the callback gets state 0 in both cases.
     */
    fun hideView(v: View) {
        if (v.parent != null)
            v.visibility = View.GONE
        (target as ViewStateCallback).onStateChanged(0)
    }

    /**
     * Kind picks the screen: 10 for the menu home page, 20 for the address screen, any other for
     * the order-type screen.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            10 -> {
                // Only RESULT_OK starts work: a MainActivity host runs action (1, 18), then the
                // menu reloads with reloadPending set.
                val incomingResult = result as ActivityResult
                if (incomingResult.resultCode == Activity.RESULT_OK) {
                    val fragment = target as NewMenuHomePageFragment
                    val activity = fragment.activity
                    if (activity != null) {
                        val mainActivity = activity as? MainActivity
                        val action = FragmentActionLambda(1, 18)
                        if (mainActivity != null) {
                            action.invoke(mainActivity)
                        }
                    }
                    fragment.reloadPending = true
                    fragment.loadMenuData()
                }
            }

            20 -> {
                // The result code is ignored, so any result, a cancel included, starts a location
                // fetch; the cast only checks the type.
                result as ActivityResult
                (target as AddressActivity).fetchCurrentLocation()
            }

            else -> {
                val incomingResult = result as ActivityResult
                if (incomingResult.resultCode == Activity.RESULT_OK) {
                    // The order type is captured before it may change, so the confirmation
                    // listener gets the type in force before this result.
                    val finalOrderType = AppManager.getInstance().getOrderType()
                    // A stored order address or a latitude switches the order type to DELIVERY.
                    if (AppManager.getInstance().getOrderAddress() != null || AppManager.getInstance()
                            .latitude() != null
                    ) {
                        AppManager.getInstance().setOrderType(OrderType.DELIVERY)
                    }
                    val hasDifferentMenus = AppManager.getInstance().hasDifferentMenus()
                    val fragment = target as OrderTypeFragment
                    if (hasDifferentMenus) {
                        // With different menus and a non-empty cart, the user must confirm first,
                        // because the switch removes the current order from the cart.
                        if (AppManager.getInstance().getCartItems().size > 0) {
                            fragment.showConfirmationDialog(
                                AppHelpers.getTranslation(
                                    "change_delivery_instead_label",
                                    "Your current Pickup order will be removed from cart. Would you like to proceed and have your order delivered instead?",
                                    "getInstance().getTransla\u2026                        )"
                                ),
                                OrderDialogDispatcher(fragment, 1),
                                ConfirmOrderTypeListener(1, fragment, finalOrderType)
                            )
                        } else {
                            // The stored menu id is read before and after MenuSync.refresh; a
                            // changed value means a different menu must be loaded.
                            val sharedPreferencesMenuId: String? =
                                AppManager.getInstance().preferences.getString("different_menu_id", "")
                            MenuSync.refresh()
                            if (sharedPreferencesMenuId != AppManager.getInstance().preferences.getString(
                                    "different_menu_id",
                                    ""
                                )
                            ) { // we would need to load the new menu
                                // The cart is emptied and menuReloading set before fetchMenu
                                // starts, so the loading dialog is already showing during the
                                // fetch.
                                AppManager.getInstance().setCartItems(ArrayList())
                                fragment.showLoadingDialog()
                                fragment.menuReloading = true
                                (fragment.orderPresenter as OrderPresenterImpl).fetchMenu(null)
                            } else {
                                // Same menu id, or no split between menus: menuReloading is
                                // cleared and the flow goes on at once.
                                fragment.menuReloading = false
                                fragment.proceed()
                            }
                        }
                    } else {
                        fragment.menuReloading = false
                        fragment.proceed()
                    }
                }
            }
        }
    }

    /**
     * Unlike dismissCartSheet, this dismiss is not guarded: cartDialog must be non-null here, or
     * the !! throws.
     */
    fun clearCartAndDismiss() {
        val cartFragment = target as CartFragment
        cartFragment.isClosing = true
        cartFragment.cartDialog!!.dismiss()
        // All four coupon and discount values are cleared in AppManager before updateCoupon(null)
        // and the cart reload.
        AppManager.getInstance().setCoupon(null)
        AppManager.getInstance().setCouponCode(null)
        AppManager.getInstance().setDiscount(null)
        AppManager.getInstance().setDiscountCode(null)
        cartFragment.updateCoupon(null)
        (cartFragment.cartPresenter as CartPresenterImpl).reloadCart()
    }

    fun updateCropProgress(fraction: Float) {
        // When N is null, no text is updated.
        val textView = (target as UCropActivity).N
        // A fraction of 1: 0.456 shows as 45%, truncated, with digits in the default locale.
        textView?.text = String.format(Locale.getDefault(), "%d%%", (fraction * 100.0f).toInt())
    }

    /**
     * Kind 14 launches through AuthFragment, 15 through GuestActivity, any other kind through
     * GuestFragment; a missing handler activity is printed, not thrown.
     */
    override fun launchIntent(intent: Intent?) {
        when (kind) {
            14 -> {
                try {
                    (target as AuthFragment).signInLauncher?.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            15 -> {
                // Only kind 15 checks for a null intent; its launcher is not nullable, so no ?.
                // can skip the call.
                if (intent != null) {
                    try {
                        (target as GuestActivity).signInLauncher.launch(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }

            else -> {
                try {
                    (target as GuestFragment).signInLauncher?.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Insets are processed only when they differ from the layout's last ones; identical insets
     * come back unchanged with no new layout pass.
     */
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val coordinatorLayout = target as CoordinatorLayout
        var result = insets
        if (!ObjectsCompat.equals(coordinatorLayout.lastWindowInsets, insets)) {
            // The layout keeps the insets and its status-bar flag itself (private fields there).
            val hasTopInset = insets.getSystemWindowInsetTop() > 0
            // The layout skips drawing only when there is neither a top inset nor a background.
            coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null)
            if (!insets.isConsumed) {
                // Children are visited in index order; e.g. with three children where child 1's
                // behaviour consumes the insets, child 2 is never offered them.
                var i = 0
                val childCount = coordinatorLayout.getChildCount()
                while (true) {
                    if (i >= childCount) {
                        break
                    }
                    val childAt = coordinatorLayout.getChildAt(i)
                    // A child that fits system windows lets its behaviour take the insets first;
                    // the dispatch stops once one consumes them.
                    val behavior = (childAt.getLayoutParams() as CoordinatorLayout.LayoutParams).behavior
                    // Each behaviour gets the insets returned by the previous one, not the
                    // original insets.
                    if (ViewCompat.getFitsSystemWindows(childAt) && behavior != null &&
                        behavior.onApplyWindowInsets(coordinatorLayout, childAt, result).also { result = it }.isConsumed
                    ) {
                        break
                    } else {
                        i++
                    }
                }
            }
            // A layout pass is requested whenever the insets changed, even if no child consumed
            // them.
            coordinatorLayout.requestLayout()
        }
        // Insets are returned as the children's behaviours left them.
        return result
    }

    /**
     * A network or conversion failure completes the future exceptionally with the original
     * throwable.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (target as CallFuture).completeExceptionally(t)
    }

    override fun onResponse(
        call: Call<Any?>,
        response: Response<Any?>
    ) {
        // Success is judged on the raw HTTP status (2xx); e.g. a 404 completes the future with an
        // HttpException that carries the response, not with a null body.
        val successful = response.raw().isSuccessful()
        val future = target as CallFuture
        if (successful) {
            future.complete(response.body())
        } else {
            future.completeExceptionally(HttpException(response))
        }
    }

    /**
     * Kind 19 forwards the value downstream; any other kind ignores the value and reselects the
     * current order store in the picker at its saved position.
     */
    override fun onSuccess(uri: Any?) {
        when (kind) {
            19 -> (target as ForwardingObserver).downstream.onSuccess(uri)

            else -> {
                val store: Store? = AppManager.getInstance().getOrderStore()
                val position = (target as StorePicker).position
                (target as StorePicker).selectStore(false, store, null, position, false)
            }
        }
    }

    /**
     * When the map camera stops, the pin is lifted unless this idle was flagged to be ignored, and
     * then the camera centre is reported as the selected location.
     */
    override fun onCameraIdle() {
        val idleHandler = target as ActivityMapCallback
        val addressActivity = idleHandler.activity as AddressActivity
        // The ignore flag is one-shot: the else branch clears it, so the next idle lifts the pin;
        // a missing pinView also lands there.
        if (!addressActivity.ignoreCameraIdle && addressActivity.pinView != null) {
            addressActivity.pinView!!.setLifted(true)
        } else {
            addressActivity.ignoreCameraIdle = false
        }
        val currentActivity = idleHandler.activity as AddressActivity
        val presenter = currentActivity.presenter
        // The location is reported on every idle, ignored or not.
        val cameraTarget = currentActivity.map.getCameraPosition().target
        (presenter as OrderPresenterImpl).onLocationSelected(cameraTarget)
    }

    /**
     * Kind 2 sends the location-settings request with transaction code 3; any other kind sends a
     * QueryRequest with code 63, each wrapping the TaskCompletionSource in a binder callback.
     */
    override fun accept(client: Any?, source: Any?) {
        when (kind) {
            2 -> {
                val serviceClient = client as ServiceClient
                val completionSource = source as TaskCompletionSource<*>
                val callback = CallbackBinder(2, completionSource)
                val service = serviceClient.getService() as ServiceInterface
                val request = target as LocationSettingsRequest
                val parcel = service.obtainParcel()
                // Write order is part of each call's format: here the binder comes before the
                // request, while the other branch writes the request, then the binder, then a null
                // string.
                parcel.writeStrongBinder(callback)
                ParcelHelper.writeParcelable(parcel, request)
                service.transact(3, parcel)
            }
            else -> {
                val apiClient = client as ApiClient
                val completionSource = source as TaskCompletionSource<*>
                val request = target as QueryRequest
                val service = apiClient.getService() as ApiService
                val callback = ResultBinder(1, completionSource)
                val parcel = service.createParcel()
                Parcels.writeParcelable(parcel, request)
                Parcels.writeBinder(parcel, callback)
                parcel.writeString(null)
                service.send(63, parcel)
            }
        }
    }
}
