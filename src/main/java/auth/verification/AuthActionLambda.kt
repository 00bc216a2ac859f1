/*
 * Runs one of several deferred actions chosen by switchId, reading its inputs from the four
 * untyped constructor arguments by cast, so an argument of the wrong type throws
 * ClassCastException. Case 0 asks SubtypeChecker whether a candidate subtype shares the
 * supertype's constructor and returns that answer. Cases 1 and 2 register an SMS retriever
 * receiver, start user consent and open a code dialog for an AuthFragment or a GuestFragment. Case
 * 3 builds DeviceIdentifiers and reports them through latch callbacks, and the default case sends
 * a request through loaded Services and routes the outcome to a success or an error callback.
 */
package auth.verification

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import app.data.Failure2
import app.data.FetchResult
import app.data.LatchCallback
import app.data.ResultSuccess
import app.data.Services
import app.data.errors.ApiError
import app.data.errors.UnknownApiError
import app.deviceid.DeviceIdProvider
import app.deviceid.defaults.DefaultIdentifiers
import app.deviceid.model.DeviceIdentifiers
import app.deviceid.model.IdVersion
import app.fingerprint.ServicesProvider
import app.format.StackTraceLines
import handlers.ActionHandler
import app.listeners.SmsConsentListener
import app.receivers.SmsRetrieverReceiver
import app.results.ResultHandling
import app.sdk.SdkClient
import app.sdk.tasks.SdkTask
import app.util.ResultUtils
import app.values.ResultValues
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.ixravel.auth.views.AuthFragment
import com.ixravel.auth.views.GuestFragment
import com.ixravel.base.BaseActivity
import com.ixravel.verification.views.CodeDialogFragment
import com.ixravel.verification.views.VerifyCodeDialogFragment
import typesystem.context.TypeContext
import typesystem.model.SimpleType

class AuthActionLambda(val firstArg: Any?, val secondArg: Any?, val thirdArg: Any?, val fourthArg: Any?, val switchId: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (switchId) {
            0 -> {
                // Builds the argument list from the candidate subtype in thirdArg through the
                // TypeContext, then checks it against the supertype in fourthArg; NavigationLambda
                // case 0 creates one such instance per subtype.
                val arguments = (secondArg as TypeContext).asArgumentList(thirdArg as SimpleType)
                val superType = fourthArg as SimpleType
                return SubtypeChecker.checkSameConstructor(firstArg as CheckerState, arguments, superType)
            }

            1 -> {
                val fragment = firstArg as AuthFragment
                val activity = fragment.activity
                // Work proceeds only while the activity exists and is neither finishing nor
                // destroyed, and then only if the fragment is added and visible; otherwise nothing
                // is registered or shown.
                if ((activity != null && !activity.isFinishing) && !activity.isDestroyed) {
                    if (fragment.isAdded && fragment.isVisible) {
                        fragment.dismissDialogs()
                        // The new receiver replaces whatever fragment.smsReceiver held before, and
                        // its listener is an ActionHandler bound to this fragment.
                        fragment.smsReceiver = SmsRetrieverReceiver(9).apply {
                            listener = ActionHandler(fragment, 14)
                        }
                        val filter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                        // The sender permission limits delivery to broadcasters holding it, while
                        // RECEIVER_EXPORTED lets broadcasts from outside the app reach the
                        // receiver.
                        activity.registerReceiver(fragment.smsReceiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null, Context.RECEIVER_EXPORTED)
                        // A null sender number lets the consent prompt match a message from any
                        // sender.
                        SmsRetriever.getClient(activity).startSmsUserConsent(null).run {
                            addOnSuccessListener(SmsConsentListener(0))
                            addOnFailureListener(SmsConsentListener(1))
                        }
                        // All six flags are false and phone_number is empty, so the dialog gets
                        // only customer id, email and password from secondArg, thirdArg and
                        // fourthArg; any of these that is not a String throws at its cast.
                        val bundle = Bundle()
                        bundle.putBoolean("guest", false)
                        bundle.putBoolean("order_history", false)
                        bundle.putBoolean("cart", false)
                        bundle.putBoolean("order_type", false)
                        bundle.putBoolean("favorite_home", false)
                        bundle.putBoolean("favorite_menu_item", false)
                        bundle.putString("customer_id", secondArg as String)
                        bundle.putString("email", thirdArg as String)
                        bundle.putString("password", fourthArg as String)
                        bundle.putString("phone_number", "")
                        fragment.verifyCodeDialog = VerifyCodeDialogFragment().also { it.arguments = bundle }
                        // Showing a dialog after the state was saved makes the fragment manager
                        // throw, so in that case the dialog is created and stored but not shown.
                        if (fragment.isAdded && !fragment.isStateSaved) {
                            fragment.verifyCodeDialog?.show(fragment.childFragmentManager, "VerifyCodeDialogFragment")
                        }
                        val presenter = fragment.authPresenter
                        // The SDK task is dispatched only when the presenter already holds a
                        // non-empty token; with an empty token the code dialog still opens.
                        if (presenter.token.length > 0) {
                            val token = fragment.authPresenter.token
                            val fragmentContext = fragment.requireContext()
                            fragmentContext?.let { context ->
                                val client = SdkClient.getInstance()
                                client.dispatcher().dispatch(SdkTask(client, context, token, 0))
                            }
                        }
                    }
                    return Unit
                }
                return Unit
            }

            2 -> {
                val fragment = firstArg as GuestFragment
                val activity = fragment.activity
                // Only a null activity stops this branch, and the activity must be a BaseActivity
                // for the dismissal cast.
                if (activity != null) {
                    (activity as BaseActivity).dismissDialogs()
                    // Any earlier code dialog is dismissed before the reference is replaced below.
                    fragment.codeDialog?.dismissAllowingStateLoss()
                    // Same receiver, filter and consent setup as case 1, but bound to the
                    // GuestFragment with different consent listeners.
                    fragment.smsReceiver = SmsRetrieverReceiver(9).apply {
                        listener = ActionHandler(fragment, 16)
                    }
                    val filter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                    activity.registerReceiver(fragment.smsReceiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null, Context.RECEIVER_EXPORTED)
                    SmsRetriever.getClient(activity).startSmsUserConsent(null).run {
                        addOnSuccessListener(SmsConsentListener(7))
                        addOnFailureListener(SmsConsentListener(8))
                    }
                    val bundle = Bundle()
                    bundle.putBoolean("guest", false)
                    bundle.putBoolean("order_history", false)
                    bundle.putBoolean("cart", false)
                    bundle.putBoolean("order_type", false)
                    bundle.putBoolean("favorite_home", false)
                    bundle.putBoolean("favorite_menu_item", false)
                    bundle.putString("customer_id", secondArg as String)
                    bundle.putString("email", thirdArg as String)
                    bundle.putString("password", fourthArg as String)
                    bundle.putString("phone_number", "")
                    fragment.codeDialog = CodeDialogFragment().also { it.arguments = bundle }
                    // Allowing state loss: a code step that arrives after the app went to the
                    // background is shown when it comes back, instead of failing on the saved
                    // state.
                    fragment.childFragmentManager.beginTransaction().add(fragment.codeDialog!!, "CodeDialogFragment")
                        .commitAllowingStateLoss()
                }
                return Unit
            }

            3 -> {
                val provider = firstArg as DeviceIdProvider
                val version = fourthArg as IdVersion
                // The module itself is loaded as a Result, so the identifiers end up nested and are flattened below
                val nestedResult = provider.module.value.map { module ->
                    val signalsProvider = module.signalsProvider
                    // runCatching turns a failure while reading any signal into a failed Result,
                    // so it takes the fallback path below instead of throwing.
                    runCatching {
                        DeviceIdentifiers(
                            signalsProvider.signalFor(version).idValue(),
                            signalsProvider.primarySignal.value.value,
                            signalsProvider.secondarySignal.value.value,
                            signalsProvider.tertiarySignal.value.value,
                        )
                    }
                }
                val result = ResultUtils.flatten(nestedResult)
                val error = result.exceptionOrNull()
                if (error == null) {
                    (secondArg as LatchCallback).invoke(result.getOrNull())
                } else {
                    // The fallback identifiers reach thirdArg before the error is passed to
                    // ResultHandling, so the caller has a value before the error is handled.
                    val fallback = DefaultIdentifiers.empty
                    (thirdArg as LatchCallback).invoke(fallback)
                    ResultHandling.handleError(error)
                }
                return Unit
            }

            else -> {
                // Only a success leads to a network send and only a failure to an internal-error
                // report; each of these paths ends by calling thirdArg or fourthArg.
                val value = (firstArg as ServicesProvider).services.value
                val map = secondArg as Map<String, String>
                val errorCallback = fourthArg as (Any?) -> Any?
                if (value is ResultSuccess) {
                    val services = value.value as Services
                    val outcome: FetchResult = try {
                        val metadata = services.sender.metadata()
                        val store = services.store
                        val config = services.config
                        // Sender metadata is set on the config before build(), so the built
                        // request carries it; the map from secondArg is sent with it.
                        config.metadata = metadata
                        val response = store.send(config.build(), map)
                        val body = response.body
                        try {
                            // A null body becomes a network failure; otherwise an error or a
                            // missing response becomes a failure, with a new UnknownApiError when
                            // response.error is null.
                            val fetchResult: FetchResult = if (body != null) {
                                var error = response.error
                                val success = response.response
                                if (error != null || success == null) {
                                    if (error == null) {
                                        error = UnknownApiError()
                                    }
                                    // For example, description Bad key with request ID r1 is
                                    // logged as the Services canonical name followed by ": Error:
                                    // Bad key Request ID: r1".
                                    val message: String = "Error: " + error.description + " Request ID: " + error.requestId
                                    for (item in (Services::class.java.canonicalName + ": " + message).split(*charArrayOf())) {
                                        Log.e("FingerprintJS", item)
                                    }
                                    Failure2(error)
                                } else {
                                    ResultSuccess(success)
                                }
                            } else {
                                val networkError = UnknownApiError("Unknown", "Network error. Check your connection or the endpoint URL")
                                for (item in (Services::class.java.canonicalName + ": Error: Network error. Check your connection or the endpoint URL Request ID: Unknown").split(*charArrayOf())) {
                                    Log.e("FingerprintJS", item)
                                }
                                Failure2(networkError)
                            }
                            // The inner result is wrapped in a success, so an API failure arrives
                            // as a success holding a Failure2, while a thrown exception arrives as
                            // a plain Failure2.
                            ResultSuccess(fetchResult)
                        } catch (e: Throwable) {
                            Failure2(e)
                        }
                    } catch (e: Throwable) {
                        Failure2(e)
                    }
                    // A thrown exception becomes an UnknownApiError described by its toString, for
                    // example "java.io.IOException: timeout", so the error callback receives an
                    // ApiError.
                    val mapped: FetchResult = when (outcome) {
                        is ResultSuccess -> outcome
                        else -> Failure2(UnknownApiError(description = ((outcome as Failure2).error as Throwable).toString()))
                    }
                    // A flattened success goes to thirdArg with its value, and a flattened failure
                    // goes to fourthArg cast to ApiError.
                    when (val flattened = ResultHandling.flatten(mapped)) {
                        is ResultSuccess -> (thirdArg as (Any?) -> Any?).invoke(flattened.value)
                        is Failure2 -> errorCallback.invoke(flattened.error as ApiError)
                    }
                }
                if (value is Failure2) {
                    val throwable = value.error as Throwable
                    // The description is the fixed header, the throwable's toString, then one
                    // formatted line per stack frame, all separated by newlines.
                    val builder = StringBuilder("Internal unexpected error occurred. Please contact support.\n").append(throwable.toString()).append('\n')
                    // Reading the stack trace is wrapped in runCatching and defaults to null, and
                    // a null trace becomes an empty array, so the description then ends after the
                    // throwable line.
                    val stackTrace = ResultValues.getOrDefault(ResultHandling.fromResult(runCatching { throwable.stackTrace }), null) as Array<StackTraceElement>?
                    val description = builder.append((stackTrace ?: arrayOf<StackTraceElement>()).asList().joinToString("\n", transform = StackTraceLines.format)).append('\n').toString()
                    errorCallback.invoke(UnknownApiError(description = description))
                }
                return Unit
            }
        }
    }
}
