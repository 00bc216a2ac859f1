/*
 * Routes many unrelated callback interfaces through one class. An integer kind, fixed at
 * construction, picks the branch in onActivityResult, onSuccess, onError, onComplete and
 * launchIntent, and target holds the object each branch acts on. Each method casts target to the
 * type that its branch expects, so the kind and the target given to a constructor must suit the
 * interface the caller uses, or the cast throws ClassCastException. Methods without a when on
 * kind, such as encode, onUploadComplete, lock and the CopyBuilder setters, act on target directly
 * or ignore it. The Context constructor loads the sign-in storage as target, and the companion
 * caches one such instance.
 */
package app.callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import app.branches.ui.ActivityMapCallback


import analytics.MeasurementEventListener

import annotations.AnnotationSet

import appcore.AppSession
import appcore.LogLevel
import appcore.Logger
import appcore.LoyaltyStore

import app.relay.ResultHandler

import descriptors.CopiedDescriptor
import descriptors.CopyBuilder
import descriptors.DescriptorKind
import descriptors.DescriptorModality
import descriptors.DescriptorOwner
import descriptors.DescriptorVisibility

import fallback.FallbackDescriptor

import functions.ArgumentFunction

import com.google.android.gms.maps.CameraUpdateFactory

import gmsbase.NullChecks

import handlers.TargetHandler

import http.EncodedBody

import insets.InsetsHolder

import json.GsonProvider

import app.cart.tasks.FragmentActionLambda

import launchers.IntentLauncher

import locationclient.ContextLocationProvider

import loyalty.LoyaltyPresenter

import com.google.android.gms.maps.GoogleMap

import measurement.MeasurementRuntime
import measurement.MeasurementService
import measurement.UploadCallback

import mvp.ViewSetup

import names.DescriptorName

import orderpresenter.OrderPresenterImpl

import com.ixravel.mukafaa_otp.MukafaaOTPActivity.Controller as OtpCallbackHost

import receivers.ReceiverDescriptor

import remote.ParcelUtils
import remote.RemoteApi
import remote.RemoteApiClient
import remote.RemoteServiceStub
import remote.ResultBinder

import com.google.android.gms.tasks.TaskCompletionSource
import remotecalls.RemoteInvocation

import requests.RemoteRequest

import runnables.RunnableDispatcher

import app.modifiers.ModifierItemStore

import home.HomeView

import storage.LockHandle

import streams.Emitter
import streams.EmitterSource
import streams.EmitterSubscription

import types.DescriptorType

import typing.TypeProvider

import varargs.VarargFunction
import wrappers.FunctionHolder

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteException
import android.os.BadParcelableException
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.internal.measurement.c0_2
import com.google.android.gms.internal.measurement.g0_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ixravel.addresses.views.AddressesActivity
import com.ixravel.auth.views.AuthFragment
import com.ixravel.auth.views.GuestActivity
import com.ixravel.auth.views.GuestFragment
import com.ixravel.cart.views.CartFragment
import com.ixravel.main.MainActivity
import com.ixravel.newmenu.views.NewMenuFragment
import com.ixravel.order.views.AddressActivity
import com.ixravel.order.views.OrderTrackActivity
import com.ixravel.order.views.OrderTypeFragment
import com.ixravel.places.PlacesActivity
import com.ixravel.solosdk.api.models.objects.Loyalty
import com.ixravel.solosdk.api.models.objects.Slide
import com.ixravel.util.handler.ErrorHandler

import io.ably.lib.types.Param

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.net.URLEncoder
import java.util.concurrent.locks.ReentrantLock
import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

class CallbackDispatcher : LockHandle, EncodedBody, CopyBuilder, EmitterSource, OnApplyWindowInsetsListener,
    ResultHandler, RemoteInvocation, ActivityResultCallback<Any?>, IntentLauncher, GoogleMap.OnMapClickListener, TypeProvider, OnCompleteListener<Any?>,
    UploadCallback, ArgumentFunction {

    /**
     * Builds the cached instance: kind 0 with the sign-in storage as target. load() runs before
     * the first getValue read.
     */
    constructor(context: Context){
        kind = 0
        val storage = SignInStorage.getInstance(context)
        target = storage
        storage.load()
        // The stored account id keys a second lookup. keyFor joins "googleSignInOptions" with that
        // id, so options are read only when the id is present and non-empty.
        val accountId = storage.getValue("defaultGoogleSignInAccount")
        if (!TextUtils.isEmpty(accountId)){
            val options = storage.getValue(SignInStorage.keyFor("googleSignInOptions", accountId))
            if (options!=null)
            // A JSONException thrown by GoogleSignInOptions.e is caught and dropped, so a stored
            // value it rejects still lets construction finish.
            try {
                GoogleSignInOptions.e(options)
            } catch (e: JSONException) {
            }
        }
    }

    /**
     * Primary constructor that the other secondary constructors delegate to. kind selects the
     * branch in the dispatching callbacks, and target must have the type that branch casts to.
     */
    constructor(target: Any?, kind: Int){
        this.kind = kind
        this.target = target
    }

    // Selects which callback behaviour and target type apply.
    val kind:Int
    /**
     * Mutable, so secondary constructors can assign it again after delegation. clearPreferences
     * relies on it being the sign-in storage.
     */
    var target:Any? = null

    /**
     * Holds both the object monitor and the storage's own lock. A clear therefore cannot overlap
     * other code that takes the same storage lock, and the finally releases that lock even if
     * edit() throws. It works only on an instance whose target is the sign-in storage.
     */
    @Synchronized
    fun clearPreferences(){
        val storage = target as SignInStorage
        val storageLock = storage.lock
        storageLock.lock()
        try {
            storage.preferences.edit().clear().apply()
        } finally {
            storageLock.unlock()
        }
    }

    /**
     * Kind 27 with a null target. subscribe and getContentType, which never read target, work on
     * this instance.
     */
    constructor(): this(null, 27)

    /**
     * Kind 2 with the request as target. execute later casts it to RemoteRequest and writes it
     * into the parcel. api is not stored.
     */
    constructor(api: RemoteApi, request: RemoteRequest) : this(request, 2){
        target = request
    }

    /**
     * Kind 17. requireNotNull runs after delegation, so both fields are already set when a null
     * handler is rejected.
     */
    constructor(handler: TargetHandler?): this(handler, 17){
        NullChecks.requireNotNull(handler)
    }

    /**
     * Kind 25 with the service as target, which onUploadComplete casts to MeasurementService.
     */
    constructor(service: MeasurementService, name: String?) : this(service, 25){
        target = service
    }

    /**
     * Kinds 9, 13 and 20 have their own handling. Every other kind, including 0 and 27, takes the
     * else branch, which treats target as a CartFragment.
     */
    override fun onActivityResult(result: Any?){
        when(kind){
            9 -> {
               (result as ActivityResult).let {
                 // Only RESULT_OK triggers anything. Any other result code leaves the fragment
                 // untouched.
                 if (it.resultCode==RESULT_OK){
                     val fragment = target as NewMenuFragment
                     fragment.closeDetails()
                     val activity = fragment.activity
                     if (activity != null) {
                         val mainActivity = activity as? MainActivity
                         // The action runs only when the host activity is a MainActivity. The
                         // reset and refresh below run whatever the host is.
                         val action = FragmentActionLambda(1, 13)
                         if (mainActivity != null) {
                             action.invoke(mainActivity)
                         }
                     }
                     fragment.shouldRefresh = true
                     // -1 clears the selection before refreshMenu reloads with shouldRefresh set.
                     fragment.selectedPosition = -1
                     fragment.refreshMenu()
                 }
               }
            }
            13 -> {
                // Here the result is nullable. A null result or a null data intent ends the branch
                // without any effect.
                val outcome = result as ActivityResult?
                if (outcome != null) {
                    val data = outcome.data
                    if (data != null) {
                        try {
                            val stringExtra = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                            if (stringExtra != null) {
                                // Matches whole-word digit runs of exactly the configured OTP
                                // length. Example: with length 4 and the message "Code 1234 then
                                // 5678", the matches are 1234 and then 5678, so code ends as 5678.
                                // A run such as 12345 gives no match, because \b needs a boundary
                                // on both sides.
                                var matcher = Pattern.compile("\\b\\d{" + AppSession.getInstance().getConfiguration().getOtpLength().toString() + "}\\b").matcher(stringExtra)
                                var code = ""
                                // Every match is scanned and the last one wins. If nothing
                                // matches, code stays empty and is still passed to setCode.
                                while (matcher.find()) {
                                    code = matcher.group(0)
                                }
                                (target as GuestActivity).verifyCodeDialog?.setCode(code)
                            }
                        } catch (e: Exception) {
                            // Any exception is printed and swallowed, including one from the
                            // configuration lookup or the cast, and the dialog stays unchanged.
                            e.printStackTrace()
                        }
                    }
                }
            }
            // The result value is not read. Grant or denial is decided by checking the current
            // fine-location permission on the activity.
            20 -> {
                val fragment = (target as OrderTypeFragment)
                val activity = fragment.activity
                if (activity != null){
                      if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                          // The denied flag is cleared and a location request made only while the
                          // fragment still has a context. With a null context nothing happens,
                          // even if permission is granted.
                          fragment.context?.let { it ->
                              AppSession.getInstance().setLocationDenied(false)
                              fragment.orderPresenter.run {
                                  (this as OrderPresenterImpl).requestLocation(ContextLocationProvider(it))
                              }
                          }
                    } else {
                          // The session flag is set before onLocationDenied runs.
                          AppSession.getInstance().setLocationDenied(true)
                          fragment.onLocationDenied()
                      }
                }

            }
            else -> {
                (result as ActivityResult).let {
                    it.data?.let {
                            // The cart updates only when the data intent carries toUpdateCart as
                            // true. A missing extra reads as false, and null data skips the check.
                            if (it.getBooleanExtra("toUpdateCart", false))
                            (target as CartFragment).update()
                    }
                }
            }
        }
    }

    /**
     * Kind 6 handles the OTP host, kind 7 the banner list, and every other kind the loyalty
     * payload.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            6 -> {
                (target as OtpCallbackHost).activity.hideProgress()
                // Progress is hidden for any result. Only a result that is not a JSONObject shows
                // the error, and a JSONObject gets no further handling here.
                if (result !is JSONObject) {
                    (target as OtpCallbackHost).activity.showError(AppSession.getInstance().getTranslation("an_error_occurred"), true)
                }
            }
            7 -> {
                val list = ArrayList<Slide>()
                val presenter = target as ModifierItemStore
                // A fresh empty list replaces the mid slides (banners) first. If parsing fails
                // partway, the slides parsed so far are kept and shown.
                presenter.third = list
                try {
                    // result!! throws NullPointerException on a null result, and the JSONException
                    // catch does not handle that. Example: {"data":[{..},{..}]} adds two slides in
                    // array order.
                    val jsonArray = JSONObject(result!!.toString()).getJSONArray("data")
                    for (i in 0 until jsonArray.length()) {
                        val slide = Slide.parse(jsonArray.getJSONObject(i))
                        (presenter.third as ArrayList<Slide>).add(slide)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                (presenter.first as HomeView).showBanners(presenter.third as ArrayList<Slide>)
            }
            else -> {
                try {
                    // The attributes lookup is discarded, but it throws JSONException when the key
                    // is missing, so such data skips storing loyalty. The whole data object, not
                    // attributes, goes to Gson.
                    val obj = JSONObject(result!!.toString()).getJSONObject("data")
                    obj.getJSONObject("attributes")
                    val gson = GsonProvider.getGson()
                    val loyalty = gson.fromJson(obj.toString(), Loyalty::class.java)
                    LoyaltyStore.getInstance().setLoyalty(loyalty)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    // setupViews below runs whether parsing succeeded or failed.
                    Logger.log(e)
                }
                ((target as LoyaltyPresenter).view as ViewSetup).setupViews()
            }
        }
    }

    /**
     * All three branches share one shape. A successful getResult starts location updates, and
     * status code 6 starts resolution with request code 1. For 8502, only AddressesActivity shows
     * a message.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            8 -> {
                val activity = (target as AddressesActivity)
                try {
                    task.getResult(ApiException::class.java)
                    activity.startLocationUpdates()
                } catch (exception: ApiException) {
                    exception.printStackTrace()
                    // The activity's result handling must check request code 1 to see this
                    // resolution come back.
                    if (exception.getStatusCode() == 6) {
                        try {
                            (exception as ResolvableApiException).startResolutionForResult(activity, 1)
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                        }
                    } else if (exception.getStatusCode() == 8502) {
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        activity.showMessage("Settings change unavailable")
                    }
                }
            }
            // Same flow as kind 8, but 8502 shows nothing.
            19 -> {
                val activity = (target as OrderTrackActivity)
                try {
                    task.getResult(ApiException::class.java)
                    activity.startLocationUpdates()
                } catch (exception: ApiException) {
                    exception.printStackTrace()
                    if (exception.getStatusCode() == 6) {
                        try {
                            (exception as ResolvableApiException).startResolutionForResult(activity, 1)
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                        }
                    } else if (exception.getStatusCode() == 8502) {
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                    }
                }
            }
            else -> {
                // Any kind other than 8 and 19 lands here with target cast to PlacesActivity.
                val activity = (target as PlacesActivity)
                try {
                    task.getResult(ApiException::class.java)
                    activity.startLocationUpdates()
                } catch (exception: ApiException) {
                    exception.printStackTrace()
                    if (exception.getStatusCode() == 6) {
                        try {
                            (exception as ResolvableApiException).startResolutionForResult(activity, 1)
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                        }
                    } else if (exception.getStatusCode() == 8502) {
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                    }
                }
            }
        }



    }

    /**
     * Works in two stages: bookkeeping under a lock, then delivery through f if possible and
     * otherwise through b.
     */
    fun registerEventListener(listener: MeasurementEventListener) {
        val measurement = target as g0_2
        // The duplicate check and the add happen in one synchronized block on c, so two threads
        // registering the same listener cannot both add it. A listener counts as present when it
        // equals the first element of any stored pair.
        val wrapper = synchronized(measurement.c) {
            for (i in 0 until measurement.c.size) {
                if (listener == (measurement.c[i] as Pair<*, *>).first) {
                    Log.w("FA", "OnEventListener already registered.")
                    return
                }
            }
            val created = c0_2(listener)
            measurement.c.add(Pair(listener, created))
            created
        }
        // When f is non-null, registration is tried on the calling thread, and success returns at
        // once.
        if (measurement.f != null) {
            try {
                measurement.f.registerOnMeasurementEventListener(wrapper)
                return
            } catch (e: Exception) {
                // The listed exception types only log and fall through to the call below. Any
                // other exception is rethrown.
                when (e) {
                    is RemoteException, is BadParcelableException, is IllegalArgumentException, is IllegalStateException,
                    is NetworkOnMainThreadException, is NullPointerException, is SecurityException,
                    is UnsupportedOperationException ->
                        Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
                    else -> throw e
                }
            }
        }
        // Reached when f is null or the direct call threw one of the listed types. The wrapper
        // stored in c, not a new one, goes into this call.
        measurement.b(com.google.android.gms.internal.measurement.T_2(measurement, wrapper, 2))
    }


    /**
     * Puts the single value into a one-element array for the vararg function, so apply(x) passes
     * [x].
     */
    override fun apply(value: Any?): Any? {
        return ((target as FunctionHolder).function as VarargFunction).apply(arrayOf(value))
    }

    override fun onError(error: Any?) {
        when (kind) {
            // The list is cleared in place and shown empty, so banners from an earlier load do not
            // stay on screen after a failure.
            7 -> {
                Logger.log(error)
                val presenter = target as ModifierItemStore
                (presenter.third as ArrayList<Slide>).clear()
                (presenter.first as HomeView).showBanners(presenter.third as ArrayList<Slide>)
            }
            6 -> {
                (target as OtpCallbackHost).activity.hideProgress()
                Logger.log(error)

                // Errors that are not JSONObjects get the generic translated message with true as
                // the second argument.
                if (error is JSONObject){
                    try {
                        Logger.logAt(LogLevel.ERROR, error.toString())
                        // On a JSONObject these indexers call get, which throws JSONException for
                        // a missing key. That lands in the catch and shows the generic message.
                        val `object` = error["error"]
                        val messages = error["messages"]
                        // Computed before it is needed, but used only when messages is not a
                        // JSONObject.
                        val googleChartsError = ErrorHandler.getErrorMessage(`object`, AppSession.getInstance().getTranslation("an_error_occurred"),null)
                        if(messages is JSONObject) {
                            val message = messages.getString("message")
                            val errorCode = messages.getString("errorCode")
                            // Only errorCode "210" passes false as the second showError argument;
                            // every other code passes true. A missing message or errorCode key
                            // throws into the catch.
                            if (errorCode == "210") {
                                (target as OtpCallbackHost).activity.showError(message, false)
                            } else {
                                (target as OtpCallbackHost).activity.showError(message, true)
                            }
                        }else{
                            (target as OtpCallbackHost).activity.showError(googleChartsError, true)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        (target as OtpCallbackHost).activity.showError(AppSession.getInstance().getTranslation("an_error_occurred"), true)
                    }
                } else {
                    (target as OtpCallbackHost).activity.showError(AppSession.getInstance().getTranslation("an_error_occurred"), true)
                }
            }
            else -> {
                // Other kinds only log the error and show nothing.
                Logger.log(error)
            }
        }

    }

    /**
     * Creates one subscription per emitter and sets a RunnableDispatcher of kind 4 built on it as
     * the emitter's cancellable.
     */
    override fun subscribe(emitter: Emitter): Any {
        val subscription = EmitterSubscription(emitter)
        emitter.setCancellable(RunnableDispatcher(subscription, 4))
        return subscription
    }

    /**
     * Writes the callback binder into the parcel before the request, then sends it one-way with
     * transaction code 1. No reply is read here, and the completion source is reachable only
     * through the ResultBinder.
     */
    override fun execute(client: Any?, completion: Any?) {
        val remoteClient = client as RemoteApiClient
        val source = completion as TaskCompletionSource<*>
        val callback = ResultBinder(1, source)
        val stub = remoteClient.getRemoteService() as RemoteServiceStub
        val request = target as RemoteRequest
        val parcel = stub.obtainParcel()
        parcel.writeStrongBinder(callback)
        ParcelUtils.writeParcelable(parcel, request)
        stub.transactOneway(1, parcel)
    }

    /** Returns the params as URL-encoded form bytes. */
    override fun encode(): ByteArray? {
        // Example: params (a,"1") and (b,"x y") encode to "a=1&b=x+y". A null element throws
        // NullPointerException at !!, and UnsupportedEncodingException returns an empty array,
        // never null.
        val params = target as Array<Param?>
        try {
            val result = StringBuilder()
            for (i in params.indices) {
                if (i != 0) {
                    result.append('&')
                }
                result.append(URLEncoder.encode(params[i]!!.key, "UTF-8"))
                result.append('=')
                result.append(URLEncoder.encode(params[i]!!.value, "UTF-8"))
            }

            return result.toString().toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            return ByteArray(0)
        }
    }

    /**
     * Names the form encoding that encode produces.
     */
    override fun getContentType(): String? {
        return "application/x-www-form-urlencoded"
    }

    /**
     * Runs on the worker thread after an upload attempt. The finally always clears
     * uploadInProgress and runs pending tasks, whether the upload succeeded, failed or threw.
     */
    override fun onUploadComplete(parseException: String?, responseCode: Int, e: IOException?, body: ByteArray?, headers: Map<*, *>?) {
       val service = target as MeasurementService
       service.worker().checkOnWorkerThread()
       service.ensureInitialized()
       try {
           val responseBody: ByteArray

           // A null body is treated as empty, so the size logged on success is 0.
           if (body == null) {
               responseBody = ByteArray(0)
           } else {
               responseBody = body
           }
           // requireNotNull throws when no batch is pending, and the finally still runs. Otherwise
           // the field is cleared before the outcome is known, so each batch is handled once.
           val rowIds = service.pendingRowIds
           NullChecks.requireNotNull(rowIds)
           service.pendingRowIds = null
           // Success needs code 200 or 204 with no IOException. Code 200 with an IOException, or
           // code 304, takes the failure path.
           if ((responseCode == 200 || responseCode == 204) && e == null) {
               try {
                   // A success stamps lastSuccessfulUpload with the current time and resets
                   // lastFailedUpload to 0.
                   service.uploadState.lastSuccessfulUpload.set(System.currentTimeMillis())
                   service.uploadState.lastFailedUpload.set(0L)
                   service.updateUploadSchedule()
                   service.getLog().verbose.logWithTwoArgs(responseCode, "Successful upload. Got network response. code, size", responseBody.size)
                   val store = service.store
                   MeasurementService.requireInitialized(store)
                   // All deletes share one transaction. setTransactionSuccessful is reached only
                   // when every row was handled, and the endTransaction in the finally then
                   // commits. An escaping exception leaves it unmarked.
                   store.beginTransaction()
                   try {
                       for (rowId in rowIds as ArrayList<Long>) {
                           try {
                               val rowStore = service.store
                               MeasurementService.requireInitialized(rowStore)
                               val longValue: Long = rowId
                               rowStore.assertOnWorkerThread()
                               rowStore.assertInitialized()
                               val database = rowStore.getDatabase()
                               val args = arrayOf(longValue.toString())
                               try {
                                   // Each row id must delete exactly one queue row. Any other
                                   // count becomes an SQLiteException, which is logged and
                                   // rethrown.
                                   if (database.delete("queue", "rowid=?", args) != 1) {
                                       throw SQLiteException("Deleted fewer rows from queue than expected")
                                   }
                               } catch (e1: SQLiteException) {
                                   val log = (rowStore.runtime as MeasurementRuntime).log
                                   MeasurementRuntime.verifyInitialized(log)
                                   log.error.logWithArg(e1, "Failed to delete a bundle in a queue table")
                                   throw e1
                               }
                           } catch (e1: SQLiteException) {
                               // A failed delete is tolerated only for rows marked as skippable.
                               val skippable = service.skippableRowIds
                               // Example: row 7 fails to delete. If skippableRowIds contains 7,
                               // the loop goes on; otherwise the exception escapes the transaction
                               // and reaches the outer catch.
                               if (skippable == null || !skippable.contains(rowId)) {
                                   throw e1
                               }
                           }
                       }
                       val commitStore = service.store
                       MeasurementService.requireInitialized(commitStore)
                       commitStore.setTransactionSuccessful()
                   } finally {
                       val endStore = service.store
                       MeasurementService.requireInitialized(endStore)
                       endStore.endTransaction()
                   }
                   // The skip set is cleared only after the transaction has ended without an
                   // exception.
                   service.skippableRowIds = null
                   val monitor = service.networkMonitor
                   MeasurementService.requireInitialized(monitor)
                   // When the network is up and more bundles are queued, the next upload starts at
                   // once. Otherwise pendingUploadTime becomes -1 and the schedule is recomputed.
                   if (monitor.isNetworkConnected() && service.hasQueuedUploads()) {
                       service.uploadQueued()
                   } else {
                       service.pendingUploadTime = -1L
                       service.updateUploadSchedule()
                   }
                   // Setting 0 re-enables uploads after an earlier database failure set a time
                   // here.
                   service.uploadDisabledAt = 0L
                   return
               } catch (e1: SQLiteException) {
                   service.getLog().error.logWithArg(e1, "Database error while trying to delete uploaded bundles")
                   // A database failure disables uploads from this elapsed time on. The row ids
                   // were already cleared, so they are not recorded as failed.
                   service.uploadDisabledAt = SystemClock.elapsedRealtime()
                   service.getLog().verbose.logWithArg(service.uploadDisabledAt, "Disable upload, time")
                   return
               }
           }
           // Failure path, reached for any other code or when an IOException was passed.
           service.getLog().verbose.logWithTwoArgs(responseCode, "Network upload failed. Will retry later. code, error", e)
           service.uploadState.lastFailedUpload.set(System.currentTimeMillis())
           // Codes 503 and 429 also stamp lastUnavailableResponse alongside the failure time.
           if (responseCode == 503 || responseCode == 429) {
               service.uploadState.lastUnavailableResponse.set(System.currentTimeMillis())
           }
           val store = service.store
           MeasurementService.requireInitialized(store)
           // The rows are marked as failed rather than deleted, so they stay queued for a later
           // attempt.
           store.recordFailedUploads(rowIds)
           service.updateUploadSchedule()
       } finally {
           service.uploadInProgress = false
           service.runPendingTasks()
       }
    }

    /**
     * Stores only the bottom, left and right insets, then has the holder update its padding. The
     * top inset is ignored, and the insets are returned unchanged, so they are not consumed.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        (target as InsetsHolder).bottomInset = insets.getSystemWindowInsetBottom()
        (target as InsetsHolder).leftInset = insets.getSystemWindowInsetLeft()
        (target as InsetsHolder).rightInset = insets.getSystemWindowInsetRight()
        ((target as InsetsHolder).updatePadding())
        return insets
    }

    /**
     * Each CopyBuilder setter ignores its argument and returns this, so call chains compile and
     * change nothing.
     */
    override fun setOwner(owner: DescriptorOwner): CopyBuilder {
        return this
    }

    override fun setName(name: DescriptorName): CopyBuilder {
        return this
    }

    /**
     * The result is always target, cast to FallbackDescriptor, whatever setters ran before.
     */
    override fun build(): CopiedDescriptor {
        return target as FallbackDescriptor
    }

    override fun setParameters(list: MutableList<*>?): CopyBuilder {
        return this
    }

    override fun setAdditionalAnnotations(additionalAnnotations: AnnotationSet): CopyBuilder {
        return this
    }

    override fun setType(type: DescriptorType): CopyBuilder {
        return this
    }

    override fun keepOriginal(): CopyBuilder {
        return this
    }

    /**
     * Returns target cast to a reflection Type.
     */
    override fun getType(): Type {
        return target as Type
    }

    override fun setReceiver(receiver: ReceiverDescriptor?): CopyBuilder {
        return this
    }

    override fun keepSignature(): CopyBuilder {
        return this
    }

    override fun setKind(kind: DescriptorKind): CopyBuilder {
        return this
    }

    override fun setVisibility(visibility: DescriptorVisibility): CopyBuilder {
        return this
    }

    override fun hideForResolution(): CopyBuilder {
        return this
    }

    override fun hideSignatureClash(): CopyBuilder {
        return this
    }

    override fun dropFromContainer(): CopyBuilder {
        return this
    }

    override fun setModality(modality: DescriptorModality?): CopyBuilder {
        return this
    }

    override fun keepParameterNames(): CopyBuilder {
        return this
    }

    /**
     * The pin is revealed before the presenter hears of the pick, and the camera animates last.
     * map must already be set, or the `!!` throws.
     */
    override fun onMapClick(latLng: LatLng) {
        (target as ActivityMapCallback).let {
            if ((it.activity as AddressActivity).pinMarker!=null){
                (it.activity as AddressActivity).pinMarker?.setVisible(true)
            }
            ((it.activity as AddressActivity).presenter as OrderPresenterImpl).onLocationPicked(latLng)
            (it.activity as AddressActivity).map!!.animateCamera(CameraUpdateFactory.newLatLng(latLng))
        }
    }

    override fun keepSource(): CopyBuilder {
        return this
    }

    /**
     * Locks and unlocks the ReentrantLock held in target. Each unlock must come from the thread
     * that holds the lock, or ReentrantLock throws IllegalMonitorStateException.
     */
    override fun lock() {
        (target as ReentrantLock).lock()
    }

    override fun unlock() {
        (target as ReentrantLock).unlock()
    }

    override fun launchIntent(intent: Intent) {
        // Kind 12 launches through the AuthFragment, and every other kind through the
        // GuestFragment. A null launcher skips the launch, and ActivityNotFoundException is
        // printed and swallowed.
        when(kind){
            12 -> {
                try {
                    (target as AuthFragment).signInLauncher?.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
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

    companion object {
        /**
         * Public and mutable, so code can replace or clear the cached instance directly.
         */
        @JvmField
        var instance: CallbackDispatcher? = null

        /**
         * Synchronized, so concurrent first calls build only one instance. It uses the application
         * context and ignores the context passed on any later call.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): CallbackDispatcher {
            val applicationContext = context.applicationContext
            return instance?: CallbackDispatcher(applicationContext).also {
                instance = it
            }
        }
    }

}
