/*
 * Adapts one wrapped object to many unrelated callback, visitor, reader and editor interfaces,
 * with an integer kind picking the behaviour where one method serves several uses. Each override
 * casts target to the type it expects and works on it directly, so the caller must pair each
 * method with a wrapper built around a matching object, or the cast throws ClassCastException. The
 * secondary constructors fix the kind for common target types, and the int-only constructor gets
 * its target from createTarget. The only state is the immutable target and kind; anything mutable
 * lives inside target itself.
 */
package app.feedback

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.relay.ResultHandler
import app.modifiers.ModifierItemStore
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.perf.metrics.Trace
import com.ixravel.addresses.views.AddressMenuHandler
import com.ixravel.feedback.FeedbackActivity
import constants.ClassLiteral
import crashshield.CrashShield
import crypto.EngineCreator
import crypto.EngineStrategy
import definitions.Defaults
import descriptors.PackageFragment
import fbevents.AppEventState
import H1.B_2 as SdkContext
import formatting.TextFormatter
import okhttp3.ResponseBody
import okhttp3.Headers
import imageheader.ByteReader
import imageheader.EndOfStreamException
import javax.inject.Provider as InstanceProvider
import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuEntry
import menu.MenuInfo
import menu.MenuModel
import metadata.ArgumentVisitor
import metadata.ArrayArgumentVisitor
import androidx.room.migration.Migration
import classids.ClassIdentifier
import naming.SimpleName
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import params.EncodedParameters
import params.ParameterEditor
import params.UrlCodec
import perfcounter.CounterEntry
import perfproto.TraceMetricMessage
import perfsession.SessionRecord
import provide.ValueHolder
import reading.ChannelReader
import readers.ArrayReader
import referrer.ReferrerSetup
import request.RequestHost
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import runnable.DeferredAction
import schema.Registry
import service.ServiceInstance
import sheet.EdgeToEdgeHandler
import sheets.SheetDialog
import snapshot.ValueSnapshot
import support.CoreUtils
import dagger.internal.Preconditions
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import timing.IntervalTracker
import ui.ContextHandle
import values.StringValuesEditor
import views.ViewUtils
import widget.ItemHoverListener
import widget.MenuSelectionListener
import widget.ToolbarMenuListener
import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.CountDownLatch

/**
 * Shared callback adapter: [kind] selects which behaviour applies to [target].
 */
class DispatchWrapper(val target: Any?, val kind: Int) :
    Continuation<Any?, Any?>,
    InstanceProvider<Any?>,
    InstallReferrerStateListener,
    EngineStrategy,
    ActivityResultCallback<Any?>,
    StringValuesEditor,
    ArgumentVisitor,
    Callback<ResponseBody>,
    OnApplyWindowInsetsListener,
    ItemHoverListener,
    ToolbarMenuListener,
    OnSuccessListener<Any?>,
    OnFailureListener,
    OnCanceledListener,
    ByteReader,
    MenuSelectionListener,
    MenuCallback,
    ParameterEditor {

    /**
     * A list wrapper gets kind 1; then() copies this list into the task result.
     */
    constructor(list: List<*>) : this(list, 1)

    /**
     * Here the target is built from the kind alone. For example, kind 19 yields a CountDownLatch
     * of count 1, so the first of onSuccess, onFailure or onCanceled releases a waiter.
     */
    constructor(kind: Int) : this(createTarget(kind), kind)

    constructor(encodedParametersBuilder: EncodedParameters) : this(encodedParametersBuilder, 29)

    constructor(packageFragment: PackageFragment) : this(packageFragment, 9)

    /**
     * Only the label is kept as target; the layout argument is not stored.
     */
    constructor(layout: ConstraintLayout, label: TextView) : this(label, 18)

    /**
     * The context is wrapped in a ContextHandle created with mode 1 and used under kind 11.
     */
    constructor(context: Context) : this(ContextHandle(context, 1), 11)

    /**
     * Only the client is stored; onInstallReferrerSetupFinished later casts target back to this
     * client to read the referrer and close the connection.
     */
    constructor(client: com.android.installreferrer.api.InstallReferrerClient, setup: ReferrerSetup) : this(client, 4)

    /**
     * The input is read through a ChannelReader that decodes UTF-8.
     */
    constructor(input: io.ktor.utils.io.jvm.javaio.InputAdapter) : this(ChannelReader(input, Charsets.UTF_8), 20)

    /**
     * Kind 9 prints the fragment followed by the key set of the map read from its scope through
     * the first entry of PackageFragment.properties; other kinds use the default Object text.
     */
    override fun toString(): String = when (kind) {
        9 -> {
            val fragment = target as PackageFragment
            "$fragment: ${(ViewUtils.getValue(fragment.scope, PackageFragment.properties[0]) as Map<*, *>).keys}"
        }

        else -> super.toString()
    }

    /**
     * The task argument is ignored; the result is an already-completed task holding a new
     * ArrayList filled from the wrapped list, so later changes to that result do not alter the
     * wrapped list.
     */
    override fun then(task: Task<Any?>): Any? {
        val results = ArrayList<Any?>()
        results.addAll(target as List<*>)
        return Tasks.forResult(results)
    }

    /**
     * Called on a transport-level failure, such as a network error, before any HTTP response
     * exists; the stack trace is printed and the error goes to the handler.
     */
    override fun onFailure(call: Call<ResponseBody>, e: Throwable) {
        e.printStackTrace()
        (target as ResultHandler).onError(e)
    }

    /**
     * Failure, success and cancellation all count the latch down, so a thread awaiting it wakes on
     * any outcome and must check the task to learn which one occurred.
     */
    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Target must be a map from start version to a TreeMap keyed by end version. For example,
     * adding 1→2 and then 1→3 puts both under key 1, ordered by end version; adding a second 1→2
     * logs a warning and replaces the first.
     */
    fun addMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            val start = migration.startVersion
            @Suppress("UNCHECKED_CAST")
            val byStart = target as LinkedHashMap<Int, TreeMap<Int, Migration>>
            // The inner map is created on first use for each start version.
            val targets = byStart.getOrPut(start) { TreeMap() }
            val end = migration.endVersion
            if (targets.containsKey(end)) {
                Log.w("ROOM", "Overriding migration " + targets[end] + " with " + migration)
            }
            targets[end] = migration
        }
    }

    override fun onActivityResult(value: Any?) {
        // Kind 7 receives a Boolean grant result instead of an ActivityResult. A false value does
        // nothing.
        if (kind != 7) {
            val result = value as ActivityResult
            val act = target as FeedbackActivity
            val data: Intent? = result.data
            val code = result.resultCode
            // -1 is Activity.RESULT_OK; an OK result whose Intent has no URI does nothing.
            if (code == -1 && data != null) {
                data.data?.let { uri ->
                    FeedbackActivity.handleSelectedUri(act, uri)
                }
            } else if (code == 64) {
                val errorString = data?.getStringExtra("extra.error")
                val errorText = errorString ?: "Unknown Error!"
                Toast.makeText(act, errorText, Toast.LENGTH_SHORT).show()
            } else {
                // Every other result code, including cancellation, shows the same fixed toast.
                Toast.makeText(act, "Task Cancelled", Toast.LENGTH_SHORT).show()
            }
        } else if (value as Boolean) {
            RequestHost.handleGranted(target as RequestHost)
        }
    }

    /**
     * The annotation visitor hooks ignore their input, except visitArray, which handles one array
     * name.
     */
    override fun visitAnnotation(classId: ClassIdentifier, name: SimpleName): ArgumentVisitor? = null

    override fun visitClassLiteral(name: SimpleName, value: ClassLiteral) {
    }

    override fun onMenuModeChange(menu: MenuModel) {
    }

    override fun visitEnum(name: SimpleName, enumClassId: ClassIdentifier, enumEntryName: SimpleName) {
    }

    override fun visitEnd() {
    }

    /**
     * The entries come from a snapshot that CoreUtils.build produces from the parameters, not from
     * a live view of them.
     */
    override fun entries(): Set<*> = (CoreUtils.build(target as EncodedParameters) as ValueSnapshot).entries()

    override fun visitValue(name: SimpleName?, value: Any?) {
    }

    /**
     * Only the array argument named "b" gets an ArrayReader, which reports back to this wrapper in
     * mode 2; returning null makes the caller skip any other array.
     */
    override fun visitArray(name: SimpleName): ArrayArgumentVisitor? {
        if ("b" == name.asString()) {
            return ArrayReader(this, 2)
        }
        return null
    }

    /**
     * The name is encoded with the false flag and each value with the true flag before storage, so
     * lookups must use the same encoding. Each value must be a String.
     */
    override fun putValues(values: Iterable<*>, name: String) {
        val params = target as EncodedParameters
        val normalizedKey = UrlCodec.encodeComponent(name, false)
        val mapped = ArrayList<String>(10)
        for (item in values) {
            mapped.add(UrlCodec.encodeComponent(item as String, true))
        }
        params.putValues(mapped, normalizedKey)
    }

    /**
     * Appends one encoded value under the encoded name; existing values for that name are kept.
     */
    fun setParameter(name: String, value: String) {
        val params = target as EncodedParameters
        params.appendValue(UrlCodec.encodeComponent(name, false), UrlCodec.encodeComponent(value, true))
    }

    /**
     * The lookup uses the encoded name and each stored value is decoded on the way out; null means
     * the name is absent.
     */
    override fun getValues(name: String): List<*>? {
        val params = target as EncodedParameters
        val values = params.getValues(UrlCodec.encodeComponent(name, false))
        return values?.map { UrlCodec.decodeComponent(it as String, 0, 0, 11) }
    }

    /**
     * Keys are decoded; two stored keys that decode to the same text collapse into one entry of
     * the returned set.
     */
    override fun names(): Set<*> {
        val params = target as EncodedParameters
        val names = (params.valueMap as Map<*, *>).keys.map { UrlCodec.decodeComponent(it as String, 0, 0, 15) }
        return names.toSet()
    }

    /**
     * Pending hover actions for every menu are cancelled first, so only the newest hover can fire.
     */
    override fun onItemHoverEnter(menu: MenuModel, item: MenuEntry) {
        val host = target as CascadingPopup
        val disp = host.handler
        disp.removeCallbacksAndMessages(null)
        var next: MenuInfo? = null
        var idx = -1
        // The search finds where the hovered menu sits among the menus being shown, compared by
        // identity. For example, with [A, B] shown, hovering in A selects B as next, and hovering
        // in B leaves next null.
        for (i in 0 until host.showingMenus.size) {
            if (menu === (host.showingMenus[i] as MenuInfo).menu) {
                idx = i
                break
            }
        }
        // A menu that is not currently shown schedules nothing.
        if (idx == -1) return
        idx++
        if (idx < host.showingMenus.size) {
            next = host.showingMenus[idx] as MenuInfo
        }
        // The deferred action gets this wrapper, the following menu, the hovered item and its
        // menu, and runs in mode 5.
        val action = DeferredAction(this, next, item, menu, 5)
        val delay = SystemClock.uptimeMillis() + 200L
        // The menu serves as the message token, so onItemHoverExit can cancel exactly this menu's
        // pending action after the 200 ms delay starts.
        host.handler.postAtTime(action, menu, delay)
    }

    override fun onItemHoverExit(menu: MenuModel, item: MenuEntry) {
        val host = target as CascadingPopup
        // Only callbacks posted with this menu as token are removed; other menus' pending actions
        // survive.
        host.handler.removeCallbacksAndMessages(menu)
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val store = target as ModifierItemStore
        // Selection counts as handled, returning true, only when the store holds a handler;
        // otherwise false lets other listeners process the item.
        val owner = store.extra as AddressMenuHandler?
        return if (owner != null) {
            owner.onItemSelected(item)
            true
        } else false
    }

    /** Builds the metric message for the wrapped trace, including its sub-traces. */
    fun toMetric(): TraceMetricMessage {
        // Before each direct change to builder.instance, prepareWrite is called, so every mutation
        // goes through the writable message it provides.
        val builder = TraceMetricMessage.newBuilder()
        builder.setName((target as Trace).d)
        builder.setStartTime((target as Trace).k.a)
        val trace = target as Trace
        builder.setDuration(trace.k.b(trace.l))
        for (counter in (target as Trace).e.values) {
            val entry = counter as CounterEntry
            val counterName = entry.name
            val count = entry.count.get()
            builder.prepareWrite()
            TraceMetricMessage.countersMap(builder.instance as TraceMetricMessage).put(counterName, count)
        }
        val subtraces = (target as Trace).h
        if (!subtraces.isEmpty()) {
            for (subtrace in subtraces) {
                // Each subtrace is converted by a new kind 5 wrapper calling this method
                // recursively, so the message nests as deeply as the trace tree.
                val metric = DispatchWrapper(subtrace as Trace, 5).toMetric()
                builder.prepareWrite()
                TraceMetricMessage.addSubtrace(builder.instance as TraceMetricMessage, metric)
            }
        }
        val attributes: Map<String, String> = (target as Trace).attributes
        builder.prepareWrite()
        TraceMetricMessage.attributesMap(builder.instance as TraceMetricMessage).putAll(attributes)
        val owner = target as Trace
        // The list is copied while holding its own lock, so concurrent additions cannot change it
        // mid-copy; null entries are dropped and the copy is unmodifiable.
        val sessions = synchronized(owner.g) {
            val present = ArrayList<SessionRecord>()
            for (session in owner.g as List<*>) {
                if (session != null) {
                    present.add(session as SessionRecord)
                }
            }
            Collections.unmodifiableList(present)
        }
        val protos = SessionRecord.buildProtos(sessions)
        // Sessions are added only when buildProtos returns a non-null array.
        if (protos != null) {
            val protoList = protos.asList()
            builder.prepareWrite()
            TraceMetricMessage.addAllSessions(builder.instance as TraceMetricMessage, protoList)
        }
        return builder.build() as TraceMetricMessage
    }

    fun addDefinition(definition: Defaults) {
        // The definition is registered first, and the value register returns is passed to
        // TextFormatter.format.
        TextFormatter.format((target as Registry).register(definition))
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // If CrashShield reports this object as crashing, the callback returns before doing
        // anything.
        if (CrashShield.isCrashing(this)) return
        val client: com.android.installreferrer.api.InstallReferrerClient = target as com.android.installreferrer.api.InstallReferrerClient
        try {
            // 0 is OK in the install-referrer API; only then is the referrer read.
            if (responseCode == 0) {
                val response: ReferrerDetails = try {
                    client.installReferrer
                } catch (e: RemoteException) {
                    // The connection is still released before giving up.
                    try {
                        client.endConnection()
                    } catch (ignored: Exception) {
                    }
                    // After a RemoteException the method returns without setting the
                    // is_referrer_updated flag.
                    return
                }
                val referrerUrl = response.installReferrer
                // The referrer is stored only if it contains either of the two substrings, matched
                // case-sensitively; other referrers are not saved.
                if (referrerUrl != null &&
                    (referrerUrl.contains("fb", false) ||
                            referrerUrl.contains("facebook", false))
                ) {
                    val referrerKey = AppEventState.tag
                    SdkContext.a()
                        .getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                        .edit()
                        .putString("install_referrer", referrerUrl)
                        .apply()
                }
                // The updated flag is set once the referrer has been read, whether or not it was
                // stored.
                SdkContext.a()
                    .getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("is_referrer_updated", true)
                    .apply()
            } else if (responseCode == 2) {
                SdkContext.a()
                    .getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("is_referrer_updated", true)
                    .apply()
            }
            // The connection is closed after every response code except the RemoteException path,
            // which closed it itself; close errors are swallowed.
            try {
                client.endConnection()
            } catch (ignored: Exception) {
            }
        } catch (t: Throwable) {
            // Any other Throwable goes to CrashShield instead of propagating out of the callback.
            CrashShield.handleThrowable(t, this)
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val helper = target as SheetDialog
        val existing = helper.edgeCallback
        // The previous edge callback is removed before a new one replaces it, so the behavior
        // never keeps an outdated callback.
        if (existing != null) {
            val host = helper.behavior
            host.m0.remove(existing)
        }
        if (insets != null) {
            val s = EdgeToEdgeHandler(helper.container, insets)
            helper.edgeCallback = s
            s.applyTo(helper.window)
            val host = helper.behavior
            val callback = helper.edgeCallback
            val list = host.m0

            // The contains check keeps repeated inset passes from adding the same callback twice.
            if (!list.contains(callback)) {
                list.add(callback)
            }
        }
        // The insets are returned unchanged, so child views still receive them.
        return insets
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun getSecureProvider(method: String): Any {
        // Providers are tried in this fixed order; any not installed are skipped. For example,
        // with only AndroidOpenSSL and Conscrypt present, those two are tried in that order.
        val hosts = arrayOf(
            "GmsCore_OpenSSL",
            "AndroidOpenSSL",
            "Conscrypt"
        )
        val tryList = ArrayList<Provider>(3)
        for (i in 0 until 3) {
            val gsmProvider = Security.getProvider(hosts[i])
            if (gsmProvider != null) {
                tryList.add(gsmProvider)
            }
        }
        var lastException: Exception? = null
        for (providerName in tryList) {
            try {
                // The first provider that creates the engine wins.
                return (target as EngineCreator).create(method, providerName)
            } catch (e: Exception) {
                // Only the first failure is kept, as the cause of the final exception.
                if (lastException == null) {
                    lastException = e
                }
            }
        }
        // Reached when every installed provider failed, or when none of the three is installed, in
        // which case the cause is null.
        throw GeneralSecurityException("No good Provider found.", lastException)
    }

    override fun get(): Any? {
        val register = target as ValueHolder
        val instance = register.value as ServiceInstance?
        Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method")
        return instance
    }

    override fun skip(length: Long): Long {
        // A negative length skips nothing and returns 0.
        if (length < 0) return 0L
        var left = length
        // InputStream.skip may skip fewer bytes than asked, so the loop repeats. For example,
        // asking for 10 when skip returns 4 and then 0 reads one byte, leaving 5 to skip.
        while (left > 0) {
            val skipped = (target as InputStream).skip(left)
            if (skipped <= 0) {
                // skip() made no progress, so fall back to reading one byte
                if ((target as InputStream).read() == -1) break
                left -= 1
            } else {
                left -= skipped
            }
        }
        return length - left
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val callback = target as ResultHandler
        val ok = response.raw()
        var body: ResponseBody? = null
        try {
            // A non-success HTTP status parses the error body as a JSON object for the handler; a
            // body that is not JSON ends in the JSONException branch instead.
            if (!ok.isSuccessful()) {
                val errorString = response.errorBody()!!.string()
                callback.onError(JSONObject(errorString))
                return
            }
            body = response.body()
        } catch (e: IOException) {
            e.printStackTrace()
            callback.onError(e)
            return
        } catch (e: JSONException) {
            e.printStackTrace()
            callback.onError(e)
            return
        }

        val headers: Headers = ok.headers()
        try {
            if (body != null) {
                val bodyAsString = body.string()
                // A top-level JSON array is wrapped under "translations"
                if (bodyAsString.length > 0 && bodyAsString[0].toString().equals("[", ignoreCase = true)) {
                    val list = JSONArray(bodyAsString)
                    val fake = JSONObject()
                    fake.put("translations", list)
                    callback.onSuccess(headers, fake)
                } else {
                    callback.onSuccess(headers, JSONObject(bodyAsString))
                }
            } else {
                // A success with no body is reported with an empty string in place of JSON.
                callback.onSuccess(headers, "")
            }
        } catch (e: IOException) {
            e.printStackTrace()
            callback.onError(e)
        } catch (e: JSONException) {
            e.printStackTrace()
            callback.onError(e)
        }
    }

    override fun readByte(): Short {
        val input = target as InputStream
        val value = input.read()
        // A byte read gives 0 to 255 as a Short; end of stream throws instead of returning -1.
        return if (value == -1) throw EndOfStreamException() else value.toShort()
    }

    /** Reads two bytes as a big-endian unsigned 16-bit value. */
    override fun readInt(): Int {
        // The first byte is the high byte: bytes 0x12 then 0x34 give 0x1234, which is 4660.
        val a = readByte().toInt() shl 8
        val b = readByte().toInt()
        return a or b
    }

    companion object {
        /**
         * Kinds 13, 17, 19 and 27 get dedicated targets; every other kind gets an empty HashMap.
         */
        private fun createTarget(kind: Int): Any = when (kind) {
            13 -> IntervalTracker(500L)
            17 -> LinkedHashMap<Any?, Any?>()
            19 -> CountDownLatch(1)
            27 -> Registry()
            else -> {
                val map = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
                map
            }
        }
    }
}
