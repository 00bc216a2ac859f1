/*
 * Routes many unrelated callbacks through one class whose instances hold only a target object and
 * an integer kind: network results, activity results, map and crop gestures, descriptor visits,
 * session bookkeeping and a binder call. Each override casts target to the type it needs and acts
 * on it, so an instance works only for the callbacks that match the object it was built with; a
 * mismatched pairing fails at the cast with a ClassCastException. Five overrides also branch on
 * kind: both result handlers, activity results, camera idle and ingredient selection. In each of
 * them an else branch catches every kind not listed. The session methods chain:
 * checkForegroundSession and updateSessionTime may call startSession, which writes back the
 * prefs.k flag they set.
 */
package app.callbacks

import retrofit2.Response
import retrofit2.Callback
import http.CallFuture
import retrofit2.Converter
import Hb.E_2
import Hb.K_2
import Hb.M_2
import Hb.Y_2
import Hb.b0_2
import Hb.e0_2
import Hb.t0
import Mb.q_2
import Qb.C_2
import Qb.PropertyDescriptor
import Qb.S_2
import Qb.v_2
import Qb.x
import Qb.z_2
import U3.A_2
import U3.Z0_2
import U3.f0_2
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import W.h_2
import com.google.android.gms.tasks.OnCompleteListener
import address.AddressPresenter
import address.AddressView
import android.app.ActivityManager
import android.content.Context
import android.content.IntentSender
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast
import androidx.core.util.Preconditions
import api.ApiClient
import auth.AuthPresenter
import auth.AuthContract.View as AuthView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.internal.measurement.P3_2
import com.google.android.gms.internal.measurement.Z2_2
import com.google.android.gms.internal.measurement.a3_2
import com.google.android.gms.tasks.Task
import com.ixravel.auth.views.AuthFragment
import com.ixravel.auth.views.GuestActivity
import com.ixravel.auth.views.GuestFragment
import com.ixravel.base.BaseActivity
import com.ixravel.branches.BranchesActivity
import com.ixravel.browser.PDFViewActivity
import com.ixravel.menu.viewholders.MenuItemDetailsViewHolder
import com.ixravel.menu.views.MenuItemFragment
import com.ixravel.order.views.AddressActivity
import com.ixravel.order.views.OrderTrackCameraListener
import com.ixravel.order.views.OrderTypeFragment
import com.ixravel.places.PlacesActivity
import com.ixravel.solosdk.api.models.objects.Customer
import com.ixravel.solosdk.api.models.objects.Ingredient
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Slide
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerAddressBody
import com.ixravel.util.handler.ErrorHandler
import com.yalantis.ucrop.UCropActivity
import core.AppSettings
import core.AppUtils
import settings.ReportManager as CustomerSession
import home.HomeView
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.Optional
import java.util.UUID
import json.GsonProvider
import kb.J_2
import app.branches.ui.ActivityMapCallback
import m3.l_2
import m3.n_2
import okhttp3.ResponseBody
import menu.IngredientSelectionListener
import menu.MenuCategoryController
import api.ApiService
import crop.ScrollListener
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.relay.Defaults
import app.relay.ResultHandler
import com.google.android.gms.auth.api.signin.GoogleSignIn
import network.ApiParams
import org.json.JSONException
import org.json.JSONObject
import pdf.PdfViewTask
import app.modifiers.ModifierItemStore
import http.EncodedBody

/**
 * Shared callback implementation; [kind] selects which handler runs and [target] holds the object it works on.
 */
open class MultiCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : n_2, Callback<Any?>, Converter<ResponseBody, Any>, Nb.n_2, l_2, ResultHandler, ActivityResultCallback<Any?>, Lc.DeclarationDescriptorVisitor,
        OnCompleteListener<Any?>, EncodedBody, IngredientSelectionListener, T2.b_2, P3.c_2, GoogleMap.OnMapLoadedCallback, GoogleMap.OnCameraIdleListener, ScrollListener {

    /**
     * Wraps an E_2 container with kind 8, which matches what g and q cast target to.
     */
    constructor(container: E_2) : this(container, 8)

    /**
     * Uses a new empty HashSet as target with kind 0; kind 0 falls into the else branch of every
     * kind switch here.
     */
    constructor() : this(HashSet<Any>(), 0)

    /**
     * Preconditions.checkNotNull throws a NullPointerException carrying the message when view is
     * null, so a null TextView fails here before h_2 is built; kind 28 matches no branch here.
     */
    constructor(view: TextView?) : this(h_2(Preconditions.checkNotNull(view, "textView cannot be null")), 28)

    companion object {
        // Shared single-instance slot; @Volatile makes a write from one thread visible to reads on
        // others, and @JvmField exposes it as a plain static field to Java callers.
        @JvmField
        @Volatile
        var instance: MultiCallback? = null
    }

    /**
     * Hands a PdfViewTask built with 0 to hb.a_2.z; a(String) builds the same task with 2 and o()
     * with 1, so these three entry points differ only in that number. Target must be a
     * PDFViewActivity.
     */
    override fun onError(e: Throwable) {
        hb.a_2.z(PdfViewTask(target as PDFViewActivity, 0))
    }

    /**
     * Error side of three request flows chosen by kind: 6 reports a failed address save, 7 clears
     * the home slides, and any other kind reports a sign-in failure. Each branch first passes the
     * error to AppUtils.checkError.
     */
    override fun onError(error: Any?) {
        when (kind) {
            6 -> {
                AppUtils.checkError(error)
                ((target as AddressPresenter).view as AddressView).showError(
                    ErrorHandler.getErrorMessage(
                        error,
                        AppSettings.getInstance().getTranslations("unable_to_save_address"),
                        null
                    )
                )
            }
            7 -> {
                AppUtils.checkError(error)
                // A fresh empty list replaces the presenter's stored slides and is shown, so
                // slides from an earlier successful load do not stay on screen after a failure.
                val list = ArrayList<Slide>()
                val presenter = target as ModifierItemStore
                presenter.second = list
                (presenter.first as HomeView).showSlides(list)
            }
            else -> {
                AppUtils.checkError(error)
                val presenter = target as AuthPresenter
                // Only a JSONObject error goes to ErrorHandler along with the translated text; any
                // other error, including null, shows just the translated "sign_in_error" text.
                if (error is JSONObject) {
                    (presenter.view as AuthView).showError(
                        ErrorHandler.getErrorMessage(
                            error,
                            AppSettings.getInstance().getTranslations("sign_in_error"),
                            null
                        )
                    )
                } else {
                    (presenter.view as AuthView).showError(AppSettings.getInstance().getTranslations("sign_in_error"))
                }
            }
        }
    }

    /**
     * Acts only when prefs.U0 returns true for the current wall-clock time: it then sets prefs.k
     * through a(true), and starts a session at once only for a foreground process. Otherwise
     * updateSessionTime reads the same prefs.k through b() later and calls startSession itself.
     */
    fun checkForegroundSession() {
        val owner = target as Z0_2
        owner.N0()
        val app = owner.a as f0_2
        val prefs = app.h
        f0_2.d(prefs)
        if (prefs.U0(System.currentTimeMillis())) {
            val prefs2 = app.h
            f0_2.d(prefs2)
            prefs2.k.a(true)
            // getMyMemoryState fills the given RunningAppProcessInfo for the calling process, so
            // importance describes this app.
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            // Only in the foreground does a session start at once, with inBackground false.
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val logger = app.i
                f0_2.f(logger)
                logger.y.b("Detected application was in foreground")
                startSession(System.currentTimeMillis(), false)
            }
        }
    }

    /**
     * Overrides that return null (this one and d, i, l, n, p, u, y) give no result for their
     * descriptor kinds; only g, q and the methods that forward to q build an object.
     */
    override fun B(descriptor: z_2, data: Any?): Any? {
        return null
    }

    /**
     * Stores time in prefs.y and starts a session when prefs.k reads true through b(); the flag
     * may be set here by the U0 check or left set by an earlier call.
     */
    fun updateSessionTime(time: Long, inBackground: Boolean) {
        val owner = target as Z0_2
        owner.N0()
        owner.R0()
        val app = owner.a as f0_2
        val prefs = app.h
        f0_2.d(prefs)
        if (prefs.U0(time)) {
            val prefs2 = app.h
            f0_2.d(prefs2)
            prefs2.k.a(true)
            P3_2.a()
            // j().T0() runs only when the U0 check passed and g.W0 returns true for A_2.D0.
            if (app.g.W0(null, A_2.D0)) {
                app.j().T0()
            }
        }
        val prefs2 = app.h
        f0_2.d(prefs2)
        // prefs.y is written with time on every call, whether or not U0 returned true.
        prefs2.y.b(time)
        val prefs3 = app.h
        f0_2.d(prefs3)
        // startSession writes prefs.k back to false, but only when app.b() is true; otherwise the
        // flag stays set and the next call tries again.
        if (prefs3.k.b()) {
            startSession(time, inBackground)
        }
    }

    /**
     * Does nothing unless app.b() returns true. It then stores time, logs, records "_sid", clears
     * prefs.k and logs the "_s" event, and may add an "_ssr" event.
     */
    fun startSession(time: Long, inBackground: Boolean) {
        val owner = target as Z0_2
        owner.N0()
        val app = owner.a as f0_2
        if (app.b()) {
            val prefs = app.h
            f0_2.d(prefs)
            prefs.y.b(time)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = app.i
            f0_2.f(logger)
            logger.y.c(elapsedRealtime, "Session started, time")
            // Integer division drops the milliseconds: a time of 12,345 gives seconds 12, the
            // value used for "_sid".
            val seconds = time / 1000L
            val events = app.B
            f0_2.e(events)
            // d1 gets both the millisecond time and the seconds value with origin "auto", and it
            // runs before the "_s" event that carries the same seconds in its bundle.
            events.d1(time, seconds, "auto", "_sid")
            val prefs2 = app.h
            f0_2.d(prefs2)
            prefs2.k.a(false)
            val bundle = Bundle()
            bundle.putLong("_sid", seconds)
            // "_aib" is set to 1 only when inBackground is true and g.W0 returns true for A_2.a0;
            // checkForegroundSession passes false, so its sessions never carry it.
            if (app.g.W0(null, A_2.a0) && inBackground) {
                bundle.putLong("_aib", 1L)
            }
            val events2 = app.B
            f0_2.e(events2)
            events2.V0(time, bundle, "auto", "_s")
            Z2_2.b.a.zza() as a3_2
            if (app.g.W0(null, A_2.d0)) {
                val prefs3 = app.h
                f0_2.d(prefs3)
                // The "_ssr" event goes out only when A_2.d0 passes and prefs.I.l() returns a
                // non-empty string; TextUtils.isEmpty also treats null as empty.
                val referrer = prefs3.I.l()
                if (!TextUtils.isEmpty(referrer)) {
                    val bundle2 = Bundle()
                    bundle2.putString("_ffr", referrer)
                    val events3 = app.B
                    f0_2.e(events3)
                    events3.V0(time, bundle2, "auto", "_ssr")
                }
            }
        }
    }

    /**
     * Same as onError(Throwable) but with 2; the String argument is not used.
     */
    override fun a(s: String) {
        hb.a_2.z(PdfViewTask(target as PDFViewActivity, 2))
    }

    /**
     * Maps each element of descriptor.n().h() to provider.f's result. An element is skipped when
     * its classifier is null or not an Nb.f_2, and a null result from provider.f is also skipped.
     * An empty collection gives an empty list.
     */
    override fun b(node: Any?): Iterable<*> {
        val descriptor = node as Nb.f_2
        val provider = target as q_2
        val supertypes: Collection<*> = descriptor.n().h()
        val list = ArrayList<Any>()
        for (supertype in supertypes) {
            // g() may return null; the safe call then leaves original null and the element is
            // skipped.
            val classifier = (supertype as Cc.A_2).V().g()
            val original = classifier?.a()
            val classDescriptor = original as? Nb.f_2
            val result = if (classDescriptor != null) provider.f(classDescriptor) else null
            if (result != null) {
                list.add(result)
            }
        }
        return list
    }

    /**
     * Asks the uCrop view to move the image back so it covers the crop bounds, animated, once the
     * scroll gesture ends.
     */
    override fun onScrollEnd() {
        (target as UCropActivity).y.setImageToWrapCropBounds(true)
    }

    override fun d(descriptor: x, data: Any?): Any? {
        return null
    }

    /**
     * Delegates to the Converter held in target, so this instance is only usable when target is
     * one.
     */
    override fun convert(value: ResponseBody): Any {
        // A null from convert comes back as an empty Optional, never as null.
        return Optional.ofNullable<Any>((target as Converter<ResponseBody, *>).convert(value))
    }

    /**
     * Kinds 12, 13 and 14 handle a Google sign-in result for an AuthFragment, GuestActivity or
     * GuestFragment; any other kind treats value as a permission Boolean for an OrderTypeFragment.
     */
    override fun onActivityResult(value: Any?) {
        when (kind) {
            12 -> {
                val result = value as ActivityResult
                val fragment = target as AuthFragment
                val data = result.data
                // A result without a data intent is ignored, so no dialog or message appears.
                if (data != null) {
                    // getResult(ApiException) rethrows the ApiException a failed sign-in carries,
                    // and the catch turns it into the "google_error" toast.
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    try {
                        val account = task.getResult(ApiException::class.java) as GoogleSignInAccount?
                        if (account != null) {
                            fragment.showLoadingDialog()
                            // The loading dialog is shown before signInWithGoogle; the id token
                            // and display name from GoogleSignInAccount can be null.
                            fragment.authPresenter.signInWithGoogle(account.idToken, account.displayName)
                        } else {
                            val message = AppSettings.getInstance().getTranslations("google_error")
                            fragment.showToast(message)
                        }
                    } catch (e: ApiException) {
                        e.printStackTrace()
                        val message = AppSettings.getInstance().getTranslations("google_error")
                        fragment.showToast(message)
                    }
                }
            }
            13 -> {
                // Unlike kinds 12 and 14, this branch accepts a null result and then does nothing.
                val result = value as ActivityResult?
                val activity = target as GuestActivity
                if (result != null) {
                    val data = result.data
                    if (data != null) {
                        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                        try {
                            val account = task.getResult(ApiException::class.java) as GoogleSignInAccount?
                            if (account != null) {
                                activity.showLoadingDialog()
                                activity.authPresenter.signInWithGoogle(account.idToken, account.displayName)
                            } else {
                                val message = AppSettings.getInstance().getTranslations("google_error")
                                // Dialogs are dismissed before the toast, which kind 12 does not
                                // do.
                                activity.dismissDialogs()
                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                            }
                        } catch (e: ApiException) {
                            e.printStackTrace()
                            val message = AppSettings.getInstance().getTranslations("google_error")
                            activity.dismissDialogs()
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            14 -> {
                val result = value as ActivityResult
                val fragment = target as GuestFragment
                val data = result.data
                if (data != null) {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    try {
                        val account = task.getResult(ApiException::class.java) as GoogleSignInAccount?
                        if (account != null) {
                            // getActivity is null once the fragment is detached; the dialog is
                            // then skipped but sign-in still proceeds.
                            val activity = fragment.getActivity()
                            if (activity != null) {
                                (activity as BaseActivity).showLoadingDialog()
                            }
                            fragment.authPresenter.signInWithGoogle(account.idToken, account.displayName)
                        } else {
                            val message = AppSettings.getInstance().getTranslations("google_error")
                            val activity = fragment.getActivity()
                            // With no activity there is no context for the toast, so the error
                            // message is dropped.
                            if (activity != null) {
                                (activity as BaseActivity).dismissDialogs()
                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                            }
                        }
                    } catch (e: ApiException) {
                        e.printStackTrace()
                        val message = AppSettings.getInstance().getTranslations("google_error")
                        val activity = fragment.getActivity()
                        if (activity != null) {
                            (activity as BaseActivity).dismissDialogs()
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            else -> {
                // Value must be a non-null Boolean here; the cast throws otherwise.
                val granted = value as Boolean
                val fragment = target as OrderTypeFragment
                if (granted) {
                    fragment.onPermissionGranted()
                } else {
                    fragment.onPermissionDenied()
                }
            }
        }
    }

    /**
     * Picks one of six wrapper classes from descriptor.f and how many of descriptor.J and
     * descriptor.K are non-null. For example, f true with both set gives M_2, and f false with
     * only one set gives b0_2.
     */
    override fun g(descriptor: PropertyDescriptor, data: Any?): Any {
        val accessorCount = (if (descriptor.J != null) 1 else 0) + (if (descriptor.K != null) 1 else 0)
        val isVar = descriptor.f
        val container = target as E_2
        if (isVar) {
            if (accessorCount == 0) return Hb.I_2(container, descriptor)
            if (accessorCount == 1) return K_2(container, descriptor)
            if (accessorCount == 2) return M_2(container, descriptor)
        } else {
            if (accessorCount == 0) return Y_2(container, descriptor)
            if (accessorCount == 1) return b0_2(container, descriptor)
            if (accessorCount == 2) return e0_2(container, descriptor)
        }
        throw t0("Unsupported property: $descriptor")
    }

    override fun get(): Any {
        // Target must be a T2.c_2 whose a field is a Context; a new factory is built on every
        // call.
        val context = (target as T2.c_2).a as Context
        return R2.CreationContextFactory(context, n5.d_2(15), a6.b_2(15))
    }

    /**
     * Paired with encode: the body bytes come straight from target and are labelled
     * application/x-msgpack.
     */
    override fun getContentType(): String {
        return "application/x-msgpack"
    }

    /**
     * Clears state.b and reads the listener key in one synchronized block on state. It then calls
     * state.d.b with the key and 2441 after the lock is released, and skips that call when the key
     * is null.
     */
    override fun h(result: x8.a_2) {
        val state = (target as J3.i_2).d
        val listenerKey = synchronized(state) {
            state.b = false
            (state.c as U.ListenerHolder).c as m3.k?
        }
        if (listenerKey != null) {
            (state.d as J3.c_2).b(listenerKey, 2441)
        }
    }

    override fun i(descriptor: Qb.i_2, data: Any?): Any? {
        return null
    }

    /**
     * Shows the loading dialog before fetchCurrentLocation starts, both on the AddressActivity
     * held by the ActivityMapCallback.
     */
    override fun onMapLoaded() {
        val callbacks = target as ActivityMapCallback
        (callbacks.activity as AddressActivity).showLoadingDialog()
        (callbacks.activity as AddressActivity).fetchCurrentLocation()
    }

    /**
     * Turns scroll delta into a scale change around the crop rectangle's centre, at (maxScale −
     * minScale)/15000 per unit. Example: max 10, min 1, current 2 and delta 300 give 2 +
     * 9/15000·300 = 2.18.
     */
    override fun onScroll(delta: Float) {
        val activity = target as UCropActivity
        // A positive delta passes the absolute target scale to i; no upper limit is checked here.
        if (delta > 0.0f) {
            val cropView = activity.y
            val currentScale = cropView.currentScale
            val scale = (activity.y.maxScale - activity.y.minScale) / 15000.0f * delta + currentScale
            val cropRect = cropView.I
            cropView.i(scale, cropRect.centerX(), cropRect.centerY())
            return
        }
        val cropView = activity.y
        val currentScale = cropView.currentScale
        val scale = (activity.y.maxScale - activity.y.minScale) / 15000.0f * delta + currentScale
        val cropRect = cropView.I
        val centerX = cropRect.centerX()
        val centerY = cropRect.centerY()
        // A negative delta passes the ratio scale/currentScale to h, and only if the target stays
        // at or above minScale. Example: current 1.05, min 1 and a change of −0.18 give 0.87, so
        // nothing happens.
        if (scale >= cropView.minScale) {
            cropView.h(scale / cropView.currentScale, centerX, centerY)
        }
    }

    override fun l(descriptor: C_2, data: Any?): Any? {
        return null
    }

    /**
     * m, t and x forward to q, so those descriptor kinds get the same Hb.G_2 wrapper as function
     * descriptors.
     */
    override fun m(descriptor: Qb.j_2, data: Any?): Any? {
        return q(descriptor, data)
    }

    override fun n(descriptor: v_2, data: Any?): Any? {
        return null
    }

    /**
     * Same task as onError(Throwable), built with 1.
     */
    override fun o() {
        hb.a_2.z(PdfViewTask(target as PDFViewActivity, 1))
    }

    /**
     * Success means getResult returns without throwing, and the BranchesActivity goes on with
     * onLocationSettingsReady.
     */
    override fun onComplete(task: Task<Any?>) {
        val activity = target as BranchesActivity
        try {
            task.getResult(ApiException::class.java)
            activity.onLocationSettingsReady()
        } catch (e: ApiException) {
            e.printStackTrace()
            // Status code 6 starts the exception's resolution with request code 1, so the outcome
            // comes back through the activity's result handling for code 1; other codes only print
            // the stack trace.
            if (e.statusCode == 6) {
                try {
                    (e as ResolvableApiException).startResolutionForResult(activity, 1)
                } catch (sendException: IntentSender.SendIntentException) {
                    sendException.printStackTrace()
                }
            } else {
                e.statusCode
            }
        }
    }

    /**
     * Ends the CallFuture that stands for this call: a failure completes it exceptionally.
     */
    override fun onFailure(call: retrofit2.Call<Any?>, e: Throwable) {
        (target as CallFuture).completeExceptionally(e)
    }

    /**
     * Retrofit calls onResponse for any HTTP reply, so error status codes also complete the future
     * normally, and the consumer must check response.isSuccessful.
     */
    override fun onResponse(call: retrofit2.Call<Any?>, response: Response<Any?>) {
        (target as CallFuture).complete(response)
    }

    /**
     * Success side of the same three flows as onError(Any?): 6 after saving an address, 7 with the
     * home slides response, and other kinds after sign-in.
     */
    override fun onSuccess(response: Any?) {
        when (kind) {
            6 -> {
                if (HashSet<Any?>(Collections.EMPTY_LIST).contains(AppUtils.getCountryCode())) {
                    val tracker = J_2.a
                    if (tracker != null && !tracker.d()) {
                        tracker.g(null, "add_address")
                    }
                }
                val presenter = target as AddressPresenter
                // The address list is fetched again through the presenter.
                presenter.loadAddresses()
            }
            7 -> {
                // The fresh list is stored before parsing, so a JSONException midway still shows
                // the slides added so far. Example: if entry three of five is not an object, two
                // slides are shown.
                val list = ArrayList<Slide>()
                val presenter = target as ModifierItemStore
                presenter.second = list
                try {
                    // The response is read through toString and needs a "data" array; if the key
                    // is missing, JSONException leaves the list empty.
                    val jsonArray = JSONObject(response!!.toString()).getJSONArray("data")
                    for (i in 0 until jsonArray.length()) {
                        val slide = Slide.parse(jsonArray.getJSONObject(i))
                        (presenter.second as ArrayList<Slide>).add(slide)
                    }
                } catch (jsonException: JSONException) {
                    jsonException.printStackTrace()
                }
                (presenter.first as HomeView).showSlides(presenter.second as ArrayList<Slide>)
            }
            else -> {
                // Once the customer is stored, it fires follow-up requests: orders, customer
                // details, an optional delivery address, device registration and the first orders
                // page.
                val presenter = target as AuthPresenter
                if (response is JSONObject) {
                    try {
                        // getJSONObject("data") is the first step, so a response without it
                        // changes no session state before the error is shown.
                        val data = response.getJSONObject("data")
                        val customer = GsonProvider.getGson().fromJson(data.toString(), Customer::class.java)
                        // The customer must be stored before the requests below, which read its id
                        // back from CustomerSession.
                        CustomerSession.getInstance().setCustomer(customer)
                        AppSettings.getInstance().setGuestData(null)
                        val api = ApiClient.getInstance()
                        val customerId = CustomerSession.getInstance().getCustomer().getId()
                        val callback = Defaults(9)
                        val params = ApiParams.instance.buildParams()
                        api.enqueue((api.service as ApiService).getOrders(params, customerId, "desc", 1), callback)
                        ApiClient.getInstance().fetchCustomerDetails(
                            CustomerSession.getInstance().getCustomer().getId(),
                            app.adapters.MultiCallback(9)
                        )
                        AuthPresenter.completeSignIn(presenter)
                        // A delivery address saved before sign-in is sent to the account only for
                        // delivery orders that have a stored address. Label, coordinates and
                        // telephone come from the "OrderDelivery" preference keys.
                        if (AppSettings.getInstance().getOrderType() == OrderType.DELIVERY &&
                            AppSettings.getInstance().getDeliveryAddress() != null
                        ) {
                            val body = CreateCustomerAddressBody(
                                "",
                                AppSettings.getInstance().preferences.getString("OrderDeliveryLabel", null),
                                "", "", "", "", "",
                                AppSettings.getInstance().getDeliveryAddress(),
                                java.lang.Double.valueOf(
                                    AppSettings.getInstance().preferences.getString("OrderDeliveryLatitude", null)
                                ),
                                java.lang.Double.valueOf(
                                    AppSettings.getInstance().preferences.getString("OrderDeliveryLongitude", null)
                                ),
                                AppSettings.getInstance().preferences.getString("OrderDeliveryTelephone", null),
                                AppSettings.getInstance().getDeliveryArea(),
                                ""
                            )
                            ApiClient.getInstance().createCustomerAddress(body, customer.getId(), Defaults(8))
                        }
                        var deviceId = CustomerSession.getInstance().getDeviceId()
                        // The device id is generated once and persisted, so later sign-ins reuse
                        // it.
                        if (deviceId.isEmpty()) {
                            deviceId = UUID.randomUUID().toString()
                            CustomerSession.getInstance().setDeviceId(deviceId)
                        }
                        ApiClient.getDeviceInstance().registerDevice(
                            CustomerSession.getInstance().getToken(),
                            deviceId,
                            customer.getAttributes().getMobile(),
                            customer.getId(),
                            app.adapters.MultiCallback(8)
                        )
                        // The page number is passed as the string "1".
                        ApiClient.getInstance().fetchCustomerOrders(
                            CustomerSession.getInstance().getCustomer().getId(),
                            java.lang.String.valueOf(1),
                            Defaults(5)
                        )
                    } catch (jsonException: JSONException) {
                        jsonException.printStackTrace()
                        (presenter.view as AuthView).showError(AppSettings.getInstance().getTranslations("sign_in_error"))
                    }
                } else {
                    (presenter.view as AuthView).showError(AppSettings.getInstance().getTranslations("sign_in_error"))
                }
            }
        }
    }

    override fun p(descriptor: Qb.A_2, data: Any?): Any? {
        return null
    }

    override fun q(descriptor: Nb.FunctionDescriptor, data: Any?): Any {
        // Target must be an E_2; G_2 is built from it and the descriptor.
        return Hb.G_2(target as E_2, descriptor)
    }

    /**
     * Kind 21 limits zoom on the order-tracking map once; other kinds report the camera centre of
     * a PlacesActivity map to its presenter.
     */
    override fun onCameraIdle() {
        when (kind) {
            21 -> {
                val listener = target as OrderTrackCameraListener
                val activity = listener.activity
                // The flag is cleared on the first idle even when no zoom change is needed.
                // Example: zoom 15 moves to 12, while zoom 10 stays.
                if (activity.shouldAdjustZoom) {
                    activity.shouldAdjustZoom = false
                    if (activity.map.getCameraPosition().zoom > 12.0f) {
                        val map = listener.activity.map
                        map.moveCamera(CameraUpdateFactory.zoomTo(12.0f))
                    }
                }
            }
            else -> {
                val callbacks = target as ActivityMapCallback
                val activity = callbacks.activity as PlacesActivity
                // ignoreCameraIdle skips exactly one idle event and is then reset; otherwise
                // placeSelected is cleared and the presenter gets the new camera target.
                if (!activity.ignoreCameraIdle) {
                    activity.placeSelected = false
                    val position = activity.map.getCameraPosition().target
                    (callbacks.activity as PlacesActivity).presenter.onLocationChanged(position)
                } else {
                    activity.ignoreCameraIdle = false
                }
            }
        }
    }

    /**
     * Runs y.f() on the crop view when a scroll gesture starts, before any onScroll calls.
     */
    override fun onScrollStart() {
        (target as UCropActivity).y.f()
    }

    override fun t(descriptor: Qb.J_2, data: Any?): Any? {
        return q(descriptor, data)
    }

    override fun u(descriptor: Ac.A_2, data: Any?): Any? {
        return null
    }

    /**
     * Returns the target array itself rather than a copy, so later changes to it show up in later
     * encode results.
     */
    override fun encode(): ByteArray {
        return target as ByteArray
    }

    /**
     * Sets the ingredient to the opposite of wasSelected and has the presenter update its current
     * menu item with -1. It then refreshes the list. Kind 2 works through a
     * MenuItemDetailsViewHolder, and other kinds through a MenuItemFragment.
     */
    override fun setIngredientSelected(wasSelected: Boolean, ingredient: Ingredient) {
        when (kind) {
            2 -> {
                val viewHolder = target as MenuItemDetailsViewHolder
                val presenter = viewHolder.presenter as MenuCategoryController
                ingredient.attributes.isSelected = !wasSelected
                presenter.updateItem(presenter.menuItem, -1)
                viewHolder.ingredientsAdapter.notifyDataSetChanged()
            }
            else -> {
                val fragment = target as MenuItemFragment
                val presenter = fragment.menuPresenter as MenuCategoryController
                ingredient.attributes.isSelected = !wasSelected
                presenter.updateItem(presenter.menuItem, -1)
                val adapter = fragment.adapter
                // The fragment must already have its adapter; adapter!! throws otherwise.
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun x(descriptor: Qb.K_2, data: Any?): Any? {
        return q(descriptor, data)
    }

    override fun y(descriptor: S_2, data: Any?): Any? {
        return null
    }

    /**
     * Writes a callback built from the task source, then holder.k, into a parcel from service.a(),
     * and sends it through c with 2.
     */
    override fun z(client: Any?, completionSource: Any?) {
        val gmsClient = client as D3.e_2
        val taskSource = completionSource as com.google.android.gms.tasks.TaskCompletionSource<*>
        val holder = target as D3.c_2
        val callback = D3.d_2(taskSource)
        val service = gmsClient.r() as D3.n_2
        val parcel = service.a()
        D3.i_2.a
        // The binder goes in before the string; Parcel values are read back in the order they were
        // written.
        parcel.writeStrongBinder(callback)
        parcel.writeString(holder.k)
        service.c(2, parcel)
    }
}
