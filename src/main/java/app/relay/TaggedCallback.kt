/*
 * Gathers many unrelated callbacks and helpers into one class. An instance is set up with a `kind`
 * number and a `target` object, and each instance method casts `target` to the type it needs. Only
 * onError(Any?), onSuccess and onActivityResult branch on `kind`. The notification readers all use
 * getRawValue on a Bundle target, with getJsonArray feeding the array-based readers. The companion
 * keeps a single preferences-backed instance that initSecurePreferences must create before
 * getInstance returns anything but null.
 */
package app.relay

import android.app.Service
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import app.branches.ui.ActivityMapCallback
import app.pool.ReflectKotlinClass
import binder.BinderClient
import binder.ParcelWriter
import binder.ServiceConnectionInfo
import binder.ServiceProxy
import binder.StatusCallback
import classids.ClassIdentifier
import com.google.android.gms.location.LocationResult
import com.ixravel.auth.views.AuthFragment
import com.ixravel.auth.views.GuestActivity
import com.ixravel.auth.views.GuestFragment
import com.ixravel.base.BaseActivity
import com.ixravel.branches.BranchesActivity
import com.ixravel.menu.views.MenuItemFragment
import com.ixravel.util.handler.ErrorHandler
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.view.GestureCropImageView
import com.google.android.gms.tasks.TaskCompletionSource
import core.AppManager
import core.AppSettings
import appcore.LogLevel
import appcore.Logger
import crop.ScrollListener
import encoding.ValueEncoder
import H1.B_2 as SdkContext
import flags.FlagProvider
import http.CallFuture
import http.HandlerExecutor
import retrofit2.Call
import retrofit2.CallAdapter
import io.ably.lib.types.Callback
import io.ably.lib.types.ErrorInfo
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Type
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.Locale
import java.util.MissingFormatArgumentException
import java.util.regex.Pattern
import json.GsonProvider
import jsonencoding.JsonEncoderConfig
import jsonencoding.JsonEncoderContext
import listeners.LocationTracker
import listeners.TaggedListener
import loading.ClassLoading
import location.LocationDispatcher
import mapdelegate.MapDelegate
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import measurement.EventBridge
import measurement.EventListener
import measurement.LogChannel
import measurement.MeasurementComponent
import measurement.MeasurementLogger
import measurement.MeasurementService
import metadata.MetadataVersion
import options.RequestOptions
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parcels.ParcelCodec
import password.ForgotPasswordPresenter
import password.ForgotPasswordView
import payment.PaymentPresenter
import payment.PaymentView
import phenotype.PhenotypeState
import reflection.KotlinClassReader
import remote.RemoteCall
import launchers.IntentLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import tabs.TabListener
import tasks.TaggedRunnable
import volley.VolleyRequest
import volley.VolleyResponse

/**
 * Most instance methods cast `target` to one fixed type, so calling a method on an instance built
 * around a different target fails with ClassCastException. The constructor and the kind value
 * decide which methods are usable.
 */
class TaggedCallback : RemoteCall, ValueEncoder, CallAdapter<Any?, Any>, ResultHandler, ScrollListener, IntentLauncher,
    ActivityResultCallback<Any?>, LocationDispatcher, TabListener, OnMarkerClickListener, EventListener, Callback<Any?> {

    // Selects which of the merged behaviours this instance performs.
    @JvmField
    val kind: Int

    /**
     * Its required type depends on the method called: SharedPreferences for the token and language
     * methods, a Bundle for the notification readers, and a MapDelegate for the callRemoteCode
     * methods. It is mutable so initSecurePreferences can fill it after construction.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null, so the caller must assign target before any method that casts it.
     * initSecurePreferences does this with kind 0.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Stores the error on the CallbackResult target whatever the kind is. The fallback branch of
     * onSuccess stores the result on the same kind of object.
     */
    override fun onError(reason: ErrorInfo?) {
        (target as CallbackResult).error = reason
    }

    /**
     * connectionInfo is not kept. Only options become the target, which accept later writes into
     * the outgoing parcel. Kind is fixed at 2.
     */
    constructor(connectionInfo: ServiceConnectionInfo, options: RequestOptions) {
        this.kind = 2
        this.target = options
    }

    /**
     * Kind 13 shows a generic translated error through the forgot-password view. Every other kind
     * treats target as a PaymentPresenter and tries to take a message from a JSON error body.
     */
    override fun onError(e: Any?) {
        when (kind) {
            13 -> {
                Logger.log(e)
                ((target as ForgotPasswordPresenter).view as ForgotPasswordView)
                    .showError(ErrorHandler.getErrorMessage(e, AppManager.getInstance().getTranslations("an_error_occurred"), null))
            }
            else -> {
                // Any kind other than 13 lands here, so an error reaching an instance whose target
                // is not a PaymentPresenter fails on this cast.
                val presenter = target as PaymentPresenter
                if (e is JSONObject) {
                    try {
                        Logger.logAt(LogLevel.ERROR, e.toString())
                        // get throws JSONException when the body has no "error" key, and the catch
                        // then shows the generic payment message.
                        val errorResponse = e.get("error")
                        // This default stays when "error" is neither an object nor an array, for
                        // example a plain string.
                        var message = AppManager.getInstance().getTranslations("sorry_error_payment")
                        if (errorResponse is JSONObject) {
                            // Throws JSONException if the object has no "detail", which is handled
                            // like a missing "error".
                            message = errorResponse.getString("detail")
                        } else if (errorResponse is JSONArray) {
                            // Only the first element of an error array is used. An empty array
                            // makes getJSONObject(0) throw, which gives the generic message.
                            val further = errorResponse.getJSONObject(0)
                            message = further.getString("detail")
                        }
                        (presenter.view as PaymentView).showError(message)
                    } catch (exception: JSONException) {
                        exception.printStackTrace()
                        (presenter.view as PaymentView).showError(AppManager.getInstance().getTranslations("sorry_error_payment"))
                    }
                } else {
                    (presenter.view as PaymentView).showError(AppManager.getInstance().getTranslations("sorry_error_payment"))
                }
            }
        }
    }

    /**
     * General constructor for callers that choose the kind themselves. target may be any object
     * that the chosen behaviour later casts.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 28. The handler is wrapped in an executor that deliverResponse later submits delivery
     * work to.
     */
    constructor(callback: Handler) {
        this.kind = 28
        this.target = HandlerExecutor(callback)
    }

    /**
     * Kind 8. The target is a private SharedPreferences file opened through the SdkContext
     * accessor. The token and language methods called on this instance read and write that file
     * instead of Solo.Preferences.
     */
    constructor() {
        this.kind = 8
        val sharedPreferences: SharedPreferences = SdkContext.a().getSharedPreferences(
                /* name = */ "com.facebook.AccessTokenManager.SharedPreferences",  /* mode = */
                Context.MODE_PRIVATE
        )
        this.target = sharedPreferences
    }

    /**
     * The bundle is copied, so later changes to the caller's bundle do not affect values read
     * through getRawValue. A null bundle is rejected with a NullPointerException naming "data".
     */
    constructor(bundle: Bundle?) {
        this.kind = 24
        if (bundle == null) {
            throw NullPointerException("data")
        }
        this.target = Bundle(bundle)
    }

    companion object {
        /**
         * Holds the instance backed by Solo.Preferences. It stays null until initSecurePreferences
         * runs.
         */
        @JvmField
        var instance: TaggedCallback? = null

        /**
         * Set together with instance by the call that created it. Later calls leave it unchanged.
         */
        @JvmField
        var context: ContextWrapper? = null

        /**
         * Only the call made while instance is null has any effect. A later call with another
         * context is ignored and keeps the first preferences store.
         */
        @JvmStatic
        fun initSecurePreferences(context: ContextWrapper) {
            if (instance == null) {
                val preferences = TaggedCallback(0)
                try {
                    // Plain SharedPreferences: EncryptedSharedPreferences needs the AndroidKeyStore, which
                    // Robolectric lacks (robolectric#1518), so the token and language are stored unencrypted.
                    preferences.target = context.getSharedPreferences("Solo.Preferences", Context.MODE_PRIVATE)
                } catch (e: GeneralSecurityException) {
                    // Both checked exceptions are rethrown unchecked, so callers of
                    // initSecurePreferences need not handle them.
                    throw RuntimeException(e)
                } catch (e: IOException) {
                    throw RuntimeException(e)
                }
                // Assigned only after target is set, so the stored instance already holds its
                // preferences.
                instance = preferences
                this.context = context
            }
        }

        @JvmStatic
        fun isNotificationFlagSet(bundle: Bundle): Boolean {
            // The flag counts as set only when the value is exactly "1" under "gcm.n.e" or under
            // "gcm.notification.e". Any other value, including "true", gives false.
            return "1" == bundle.getString("gcm.n.e") || "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun stripNotificationPrefix(key: String): String {
            // Removes the six-character "gcm.n." prefix for log text; for example,
            // "gcm.n.event_time" becomes "event_time". Other keys, including "gcm.notification."
            // ones, are returned unchanged.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }

        @Synchronized
        @JvmStatic
        fun getInstance(): TaggedCallback? {
            // Synchronized on the companion object. Returns null until initSecurePreferences has
            // created the instance.
            return instance
        }
    }

    /**
     * Reads "gcm.n.vibrate_timings" as a JSON array of longs; for example, "[100,200,100]" gives
     * [100, 200, 100]. Returns null when the key is absent, empty or malformed, or when the array
     * has fewer than two entries.
     */
    fun getVibrateTimings(): LongArray? {
        val array = getJsonArray("gcm.n.vibrate_timings") ?: return null
        try {
            // Arrays with zero or one element take the same logged JSONException path and return
            // null.
            if (array.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val len = array.length()
            val vibrateTimings = LongArray(len)
            for (i in 0 until len) {
                // optLong yields 0 for an element it cannot read as a number instead of throwing,
                // so [100,"x"] gives [100, 0].
                vibrateTimings[i] = array.optLong(i)
            }
            return vibrateTimings
        } catch (e: JSONException) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: $array. Skipping setting vibrateTimings.")
            return null
        } catch (e: NumberFormatException) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: $array. Skipping setting vibrateTimings.")
            return null
        }
    }

    @Synchronized
    fun saveToken(value: String?) {
        // Null and blank values such as "   " are ignored, so a saved token is never replaced by
        // whitespace. The trim drops every character up to and including space from both ends.
        if (value != null && "" != value.trim { it <= ' ' }) {
            val editor = (target as SharedPreferences).edit()
            editor.putString("Solo.Token", value)
            // apply writes to disk asynchronously, but the in-memory preferences change at once,
            // so a getToken call right after sees the new value.
            editor.apply()
        }
    }

    @Synchronized
    fun clearToken() {
        val preferences = target as SharedPreferences
        // Edits only when the key exists, so clearing an absent token writes nothing.
        if (preferences.contains("Solo.Token")) {
            val editor = preferences.edit()
            editor.remove("Solo.Token")
            editor.apply()
        }
    }

    /**
     * Returns a copy that keeps only the keys starting with "google.c.a." plus "from". The target
     * bundle itself is left unchanged.
     */
    fun filterBundle(): Bundle {
        val bundle = target as Bundle
        val filteredBundle = Bundle(bundle)
        // Removing keys from the copy while iterating the original's key set avoids changing the
        // set being iterated.
        for (key in bundle.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                filteredBundle.remove(key)
            }
        }
        return filteredBundle
    }

    /**
     * Marks the request as delivered and adds a marker to it first. The actual delivery then runs
     * through the executor held in target (set by the Handler constructor) as a kind 14
     * TaggedRunnable carrying the request, response and callback.
     */
    fun deliverResponse(request: VolleyRequest, response: VolleyResponse, callback: Runnable) {
        request.markDelivered()
        request.addMarker("post-response")
        (target as HandlerExecutor).execute(TaggedRunnable(request, response, callback, 14))
    }

    /**
     * Sends transaction code 2 through the MapDelegate target in a parcel whose only payload is
     * the int 0. A RemoteException is rethrown unchecked as RuntimeRemoteException.
     */
    fun callRemoteCode2() {
        try {
            val delegate = target as MapDelegate
            val parcel = delegate.obtainParcel()
            val codecMarker = ParcelCodec.marker
            parcel.writeInt(0)
            delegate.transact(2, parcel)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    @Synchronized
    fun saveLanguage(value: String?) {
        // Unlike saveToken, this rejects only null and the empty string, so a whitespace-only
        // language is stored.
        if (value != null && "" != value) {
            val editor = (target as SharedPreferences).edit()
            editor.putString("Solo.Language", value)
            editor.apply()
        }
    }

    /**
     * Same steps as callRemoteCode2, with transaction code 18.
     */
    fun callRemoteCode18() {
        try {
            val delegate = target as MapDelegate
            val parcel = delegate.obtainParcel()
            val codecMarker = ParcelCodec.marker
            parcel.writeInt(0)
            delegate.transact(18, parcel)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Same steps as callRemoteCode2, with transaction code 1.
     */
    fun callRemoteCode1() {
        try {
            val delegate = target as MapDelegate
            val parcel = delegate.obtainParcel()
            val codecMarker = ParcelCodec.marker
            parcel.writeInt(0)
            delegate.transact(1, parcel)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Installs a FlagProvider in PhenotypeState if none is set, then throws IllegalStateException
     * on every call. The provider stays installed after the throw.
     */
    fun requirePhenotypeContext(): Any {
        if (PhenotypeState.provider == null) {
            PhenotypeState.provider = FlagProvider()
        }
        synchronized(PhenotypeState.lock) {}
        throw IllegalStateException("Must call PhenotypeContext.setContext() first")
    }

    // Picks the log channel for the given level and writes the message with up to three arguments.
    fun logWithLevel(level: Int, s: String, args: List<*>, hasParams: Boolean, usesEventPrefix: Boolean) {
        // The level is shifted to step = level - 1. Step 0 uses verbose, 1 the error family, 3
        // info, 4 the warning family, and any other step, including 2, uses debug. For example,
        // level 5 gives step 4, a warning.
        val step = level - 1
        val component = target as MeasurementComponent
        val channel: LogChannel
        if (step != 0) {
            if (step != 1) {
                if (step != 3) {
                    if (step != 4) {
                        val logger = (component.service as MeasurementService).logger
                        // checkInitialized runs on the logger in every branch before a channel is
                        // taken from it.
                        MeasurementService.checkInitialized(logger)
                        channel = logger.debug
                    } else if (hasParams) {
                        val logger = (component.service as MeasurementService).logger
                        MeasurementService.checkInitialized(logger)
                        channel = logger.serviceWarning
                    } else if (!usesEventPrefix) {
                        val logger = (component.service as MeasurementService).logger
                        MeasurementService.checkInitialized(logger)
                        channel = logger.unmonitoredWarning
                    } else {
                        val logger = (component.service as MeasurementService).logger
                        MeasurementService.checkInitialized(logger)
                        channel = logger.warning
                    }
                } else {
                    val logger = (component.service as MeasurementService).logger
                    MeasurementService.checkInitialized(logger)
                    channel = logger.info
                }
            } else if (hasParams) {
                val logger = (component.service as MeasurementService).logger
                MeasurementService.checkInitialized(logger)
                channel = logger.serviceError
            } else if (!usesEventPrefix) {
                val logger = (component.service as MeasurementService).logger
                MeasurementService.checkInitialized(logger)
                channel = logger.unmonitoredError
            } else {
                val logger = (component.service as MeasurementService).logger
                MeasurementService.checkInitialized(logger)
                channel = logger.error
            }
        } else {
            val logger = (component.service as MeasurementService).logger
            MeasurementService.checkInitialized(logger)
            channel = logger.verbose
        }
        // The argument count picks the overload. With three arguments the message comes first;
        // with one or two it follows the first argument. With zero or more than three arguments
        // only the message is logged and the arguments are dropped.
        when (args.size) {
            1    -> channel.logWithArg(args[0], s)
            2    -> channel.logWithTwoArgs(args[0], s, args[1])
            3    -> channel.logWithThreeArgs(s, args[0], args[1], args[2])
            else -> channel.log(s)
        }
    }

    /**
     * target must be a Service. The two null arguments are passed as they are to
     * MeasurementService.getInstance.
     */
    fun getMeasurementService(): MeasurementLogger {
        val logger = MeasurementService.getInstance(target as Service, null, null).logger
        MeasurementService.checkInitialized(logger)
        return logger
    }

    /**
     * The marker title must hold a decimal integer branch number, otherwise parseInt throws
     * NumberFormatException. Returning true tells the map the click was handled, so its default
     * marker handling does not run.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        ((target as ActivityMapCallback).activity as BranchesActivity).selectBranch(Integer.parseInt(marker.title), true)
        return true
    }

    /**
     * An empty or null event name is not posted: an error is logged if the bridge has a service,
     * and the call returns. Otherwise the event and bundle go to the bridge's scheduler as a kind
     * 13 TaggedRunnable, so the logging happens later, not during this call.
     */
    override fun logEvent(bundle: Bundle, event: String?) {
        val empty = TextUtils.isEmpty(event)
        val bridge = target as EventBridge
        if (empty) {
            val service = bridge.service
            if (service != null) {
                val logger = service.logger
                MeasurementService.checkInitialized(logger)
                logger.error.logWithArg("_err", "AppId not known when logging event")
            }
            return
        }
        bridge.getScheduler().post(TaggedRunnable(this, event, bundle, 13, false))
    }

    /**
     * At the end of a scroll gesture, passes true to setImageToWrapCropBounds on the
     * UCropActivity's crop image view.
     */
    override fun onScrollEnd() {
        (target as UCropActivity).y.setImageToWrapCropBounds(true)
    }

    /**
     * Positions 1 and 0 pick opposite modes. For a guest, position 1 sets false and position 0
     * sets true; for a signed-in user it is the reverse. Other positions, or an inactive fragment,
     * change nothing.
     */
    override fun onTabSelected(position: Int) {
        val fragment = target as MenuItemFragment
        when (position) {
            1 -> {
                if (fragment.isActive) {
                    if (AppSettings.createDb().isGuest()) {
                        MenuItemFragment.setMode(fragment, false)
                    } else {
                        MenuItemFragment.setMode(fragment, true)
                    }
                }
            }
            0 -> {
                if (fragment.isActive) {
                    if (!AppSettings.createDb().isGuest()) {
                        MenuItemFragment.setMode(fragment, false)
                    } else {
                        MenuItemFragment.setMode(fragment, true)
                    }
                }
            }
        }
    }

    /**
     * Builds a new JsonEncoderContext on each call from the encoders and null-handling flag in the
     * JsonEncoderConfig target, then writes the object into a StringWriter. An IOException is
     * swallowed, so the caller gets whatever text was written before the failure.
     */
    fun serialize(`object`: Any?): String {
        val writer = StringWriter()
        try {
            val config = target as JsonEncoderConfig
            val jsonContext = JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues)
            jsonContext.add(`object`)
            jsonContext.close()
            // The flush pushes buffered JSON into the StringWriter before its text is read.
            jsonContext.jsonWriter.flush()
        } catch (e: IOException) {
            // Nothing to do with IOException
        }
        return writer.toString()
    }

    /**
     * Kind 14 passes the code to an AuthFragment's dialog and any other kind to a GuestFragment's.
     * Both take the code from the SMS text extra, looking for a standalone run of digits whose
     * length equals the business OTP length.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            14 -> {
                val outcome = result as ActivityResult?
                if (outcome != null) {
                    val data = outcome.data
                    if (data != null) {
                        try {
                            val extraMessage: String? =
                                data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                            if (extraMessage != null) {
                                // An OTP length of 6, for example, gives \b\d{6}\b, so only whole
                                // six-digit words match.
                                val regex = String.format("\\b\\d{%s}\\b", AppManager.getInstance().getBusinessSettings().getOtpLength().toString())

                                val pattern = Pattern.compile(regex)
                                val matcher = pattern.matcher(extraMessage)
                                var res = ""
                                // Keeps the last match, so "Code 123456, ref 654321" yields
                                // 654321. With no match, res stays empty and an empty code is
                                // passed to setCode.
                                while (matcher.find()) {
                                    res = matcher.group()
                                }
                                (target as AuthFragment).verifyCodeDialog?.setCode(res)
                            }
                        } catch (e: Exception) {
                            // Any exception in the extraction, including one from reading the
                            // business settings, is only printed.
                            e.printStackTrace()
                        }
                    }
                }
            }
            else -> {
                // Any kind other than 14 reaches this branch and needs a GuestFragment target. The
                // steps mirror the kind 14 branch.
                val outcome = result as ActivityResult?
                if (outcome != null) {
                    val data = outcome.data
                    if (data != null) {
                        try {
                            val extraMessage: String? =
                                data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                            if (extraMessage != null) {
                                val regex = String.format("\\b\\d{%s}\\b", AppManager.getInstance().getBusinessSettings().getOtpLength().toString())

                                val pattern = Pattern.compile(regex)
                                val matcher = pattern.matcher(extraMessage)
                                var res = ""
                                while (matcher.find()) {
                                    res = matcher.group()
                                }
                                (target as GuestFragment).verifyCodeDialog?.setCode(res)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the class identifier into a binary class name: dots in the relative name become '$',
     * and the package is prefixed unless it is the root package. For example, package a.b with
     * relative name Outer.Inner gives a.b.Outer$Inner. Returns null when the class does not load
     * through the ClassLoader target or has no readable header.
     */
    fun findKotlinClass(classId: ClassIdentifier, jvmMetadataVersion: MetadataVersion): ReflectKotlinClass? {
        val relativeName: String = classId.getRelativeName().asString().replace('.', '$')
        val className = if (!classId.getPackageName().isRoot()) "${classId.getPackageName()}.$relativeName" else relativeName
        val kClass = ClassLoading.tryLoadClass(target as ClassLoader, className)
        if (kClass != null) {
            val header = KotlinClassReader.create(kClass)
            if (header != null) {
                return ReflectKotlinClass(header, 11)
            }
        }
        return null
    }

    /**
     * Passes every location in the LocationResult target, in order, to the tracker's listener.
     * Each location is printed to standard output first.
     */
    override fun dispatchLocations(listener: TaggedListener) {
        for (location in (target as LocationResult).locations as List<Location>) {
            println(location.toString())
            (listener.target as LocationTracker).locationListener.onLocationChanged(location)
        }
    }

    /**
     * Retrofit uses this Type stored in target as the response body type for this adapter.
     */
    override fun responseType(): Type {
        return target as Type
    }

    /**
     * A null intent is ignored. If no activity can handle the intent, the exception is printed and
     * nothing is launched.
     */
    override fun launchIntent(intent: Intent?) {
        if (intent != null) {
            try {
                (target as GuestActivity).signInLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Rotates the image about the centre of the crop rectangle by newValue / 42 degrees on each
     * scroll update. If a listener is set, it then shows the matrix's total rotation with one
     * decimal place, for example "12.5°".
     */
    override fun onScroll(newValue: Float) {
        val gestureCropImageView: GestureCropImageView = (target as UCropActivity).y
        val delta: Float = newValue / 42.0f
        val mCropRect: RectF = gestureCropImageView.I
        val px: Float = mCropRect.centerX()
        val py: Float = mCropRect.centerY()
        // A zero delta skips both the matrix update and the angle text.
        if (delta != 0f) {
            val tempMatrix: Matrix = gestureCropImageView.g
            tempMatrix.postRotate(delta, px, py)
            gestureCropImageView.setImageMatrix(tempMatrix)
            val listener = gestureCropImageView.j
            if (listener != null) {
                val matrixValues = gestureCropImageView.f
                // Values 0 and 1 of the same matrix go into atan2. The result is negated and
                // scaled by the constant into the figure shown with a degree sign.
                tempMatrix.getValues(matrixValues)
                val skew = matrixValues[1].toDouble()
                tempMatrix.getValues(matrixValues)
                val mCurrentAngle = (-(Math.atan2(skew, matrixValues[0].toDouble()) * 57.29577951308232)).toFloat()
                // The listener must be a TaggedListener whose target is the UCropActivity that
                // owns the text view. A null view skips the text update.
                val view: TextView? = ((listener as TaggedListener).target as UCropActivity).M
                if (view != null) {
                    view.setText(String.format(Locale.getDefault(), "%.1f\u00b0", mCurrentAngle))
                }
            }
        }
    }

    /**
     * True only for "1" or a case-insensitive "true". Absent keys and any other text give false.
     */
    fun getBoolean(key: String): Boolean {
        val value = getRawValue(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * Returns null when the key is absent or empty, or when the text is not an int, such as "12a"
     * or a value beyond Int range. A parse failure is logged with the key shortened by
     * stripNotificationPrefix.
     */
    fun getInt(key: String): Int? {
        val value = getRawValue(key)
        var result: Int? = null
        if (!TextUtils.isEmpty( /* string = */value)) {
            try {
                result = value!!.toInt()
            } catch (expt: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix(key) + "(" + value + ") into an int")
            }
        }
        return result
    }

    /**
     * Absent, empty or malformed values give null; only malformed ones are logged.
     * getVibrateTimings, getLightSettings and getLocArgs all build on this method.
     */
    fun getJsonArray(key: String): JSONArray? {
        val rawJson = getRawValue(key)
        var json: JSONArray? = null
        if (!TextUtils.isEmpty( /* string = */rawJson)) {
            try {
                json = JSONArray(rawJson)
            } catch (expt: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripNotificationPrefix(key) + ": " + rawJson + ", falling back to default")
            }
        }
        return json
    }

    override fun onSuccess(result: Any?) {
        // Kinds 13 and 22 drive presenters. Any other kind just stores the result on a
        // CallbackResult.
        when (kind) {
            13 -> {
                ((target as ForgotPasswordPresenter).view as ForgotPasswordView)
                    .showSuccess(AppManager.getInstance().getTranslations("forgot_password_success"))
            }
            22 -> {
                val presenter = target as PaymentPresenter
                // A result that is not a JSONObject is ignored and nothing is shown.
                if (result is JSONObject) {
                    try {
                        // Payment goes ahead only when the body has data.option_value. A body
                        // missing either key is ignored without showing anything.
                        if (result.has("data")) {
                            val data = result.getJSONObject("data")
                            if (data.has("option_value")) {
                                val optionValue = data.getString("option_value")
                                // The presenter supplies the reference, amount and payload. The
                                // payload is turned into JSON with the shared Gson instance before
                                // being handed to the view.
                                val view: BaseActivity = presenter.view
                                val reference = presenter.reference
                                val amount = presenter.amount
                                (view as PaymentView).proceedToPayment(reference, GsonProvider.getGson().toJson(presenter.payload), amount, optionValue)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        (presenter.view as PaymentView).showError(AppManager.getInstance().getTranslations("sorry_error_payment"))
                    }
                }
            }
            else -> {
                (target as CallbackResult).result = result
            }
        }
    }

    /**
     * Falls back to "ar-sa" both when no language was saved and when target is not a
     * SharedPreferences. In the second case the ClassCastException is printed first.
     */
    @Synchronized
    fun getLanguage(): String? {
        return try {
            (target as SharedPreferences).getString("Solo.Language", "ar-sa")
        } catch (e: ClassCastException) {
            e.printStackTrace()
            "ar-sa"
        }
    }

    /**
     * Expects a JSON array of exactly three items: a colour string for Color.parseColor, then two
     * ints. For example, ["#FF0000",100,200] gives [-65536, 100, 200]. Any failure returns null.
     */
    fun getLightSettings(): IntArray? {
        val array = getJsonArray("gcm.n.light_settings") ?: return null
        val lightSettings = IntArray(3)
        try {
            if (array.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            // parseColor throws IllegalArgumentException for colour text it does not know. The
            // second catch handles it and adds the message to the log.
            val argb = Color.parseColor(array.optString(0))
            // A colour equal to this constant is rejected with its own message through the same
            // IllegalArgumentException path.
            if (argb == -16777216) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            lightSettings[0] = argb
            // optInt yields 0 for an entry that is not a number instead of failing.
            lightSettings[1] = array.optInt(1)
            lightSettings[2] = array.optInt(2)
            return lightSettings
        } catch (e: JSONException) {
            Log.w("NotificationParams", "LightSettings is invalid: $array. Skipping setting LightSettings")
        } catch (e: IllegalArgumentException) {
            Log.w("NotificationParams", "LightSettings is invalid: $array. ${e.message}. Skipping setting LightSettings")
        }
        return null
    }

    /**
     * Enqueues the call at once and returns a CallFuture wrapping it. A kind 4 TaggedListener
     * built around the future receives the asynchronous outcome.
     */
    override fun adapt(helper: Call<Any?>): Any {
        val future = CallFuture(helper)
        helper.enqueue(TaggedListener(future, 4))
        return future
    }

    /**
     * Invokes the crop view's f() when a scroll gesture starts. onScrollEnd later wraps the image
     * back into the crop bounds.
     */
    override fun onScrollStart() {
        (target as UCropActivity).y.f()
    }

    /**
     * Reads "<key>_loc_args" as a JSON array and turns each item into its string form, ready to be
     * format arguments. Returns null when the key is absent or malformed.
     */
    fun getLocArgs(key: String): Array<out Any?>? {
        val array = getJsonArray("${key}_loc_args") ?: return null
        val length = array.length()
        val locArgs = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            locArgs[i] = array.optString(i)
        }
        return locArgs
    }

    /**
     * Goes through getRawValue, so a "gcm.n." key also finds its "gcm.notification." variant.
     */
    fun getLocKey(key: String): String? {
        return getRawValue("${key}_loc_key")
    }

    /**
     * Same parsing pattern as getInt, but as a Long. Returns null when the value is absent, empty
     * or not a whole number in Long range.
     */
    fun getEventTime(): Long? {
        val strTimestamp = getRawValue("gcm.n.event_time")
        var timestamp: Long? = null
        if (!TextUtils.isEmpty( /* string = */strTimestamp)) {
            try {
                timestamp = strTimestamp!!.toLong()
            } catch (expt: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix("gcm.n.event_time") + "(" + strTimestamp + ") into a long")
            }
        }
        return timestamp
    }

    /**
     * A literal value under key wins. Otherwise "<key>_loc_key" names a string resource in
     * targetPackageName, formatted with "<key>_loc_args" when present. Returns null when neither
     * key exists, the resource is missing, or the format needs more arguments than given.
     */
    fun getLocalizedMessage(targetResources: Resources, targetPackageName: String, key: String): String? {
        val msg = getRawValue(key)
        if (!TextUtils.isEmpty( /* string = */msg)) {
            return msg
        }
        val locKey = getLocKey(key)
        if (TextUtils.isEmpty( /* string = */locKey)) {
            return null
        }
        val resourceId = targetResources.getIdentifier(locKey, "string", targetPackageName)
        // getIdentifier returns 0 when no string resource has that name in the package.
        if (resourceId == 0) {
            Log.w("NotificationParams", stripNotificationPrefix("${key}_loc_key") + " resource not found: " + key + " Default value will be used.")
            return null
        }
        val formatArgs = getLocArgs(key)
        // Without arguments the resource text is returned as it is, format specifiers included.
        if (formatArgs == null) {
            return targetResources.getString(resourceId)
        }
        try {
            return targetResources.getString(resourceId, *formatArgs)
        } catch (expt: MissingFormatArgumentException) {
            Log.w("NotificationParams", "Missing format argument for " + stripNotificationPrefix(key) + ": " + Arrays.toString(formatArgs) + " Default value will be used.", expt)
            return null
        }
    }

    /**
     * The exact key is tried first. Only if it is missing and starts with "gcm.n." is the
     * "gcm.notification." form tried; for example, "gcm.n.title" falls back to
     * "gcm.notification.title". If neither exists, or the value is not a String, null is returned.
     */
    fun getRawValue(key: String): String? {
        val bundle = target as Bundle
        var lookupKey = key
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val key2 = if (!key.startsWith("gcm.n.")) key else key.replace("gcm.n.", "gcm.notification.")
            if (bundle.containsKey(key2)) {
                lookupKey = key2
            }
        }
        return bundle.getString(lookupKey)
    }

    /**
     * Returns "" rather than null when no token is saved or when target is not a
     * SharedPreferences.
     */
    @Synchronized
    fun getToken(): String? {
        return try {
            (target as SharedPreferences).getString("Solo.Token", "")
        } catch (e: ClassCastException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * data must be a BinderClient and status a TaskCompletionSource. The parcel gets a
     * StatusCallback binder wrapping the completion source, then the RequestOptions from target,
     * and is dispatched with code 2. The write order has to match the order in which the receiving
     * side reads the parcel.
     */
    override fun accept(data: Any?, status: Any?) {
        val client = data as BinderClient
        val completion = status as TaskCompletionSource<*>
        val statusBinder = StatusCallback(0, completion)
        val remoteObj = client.getService() as ServiceProxy
        val opts = target as RequestOptions
        val parcel = remoteObj.createParcel()
        val writerMarker = ParcelWriter.marker
        parcel.writeStrongBinder(statusBinder)
        ParcelWriter.writeParcelable(parcel, opts)
        remoteObj.dispatch(2, parcel)
    }
}
