/*
 * Acts as a function object keyed by an integer kind: each call returns one Android system
 * service, content resolver, package manager, storage stats or context value. Kind 8 is the
 * composite case. It creates further providers of this class for simpler kinds and runs each one
 * through CoroutineUtils.runWithTimeout. It wraps the results in holder objects and assembles them
 * into a DeviceState and a ViewModelState inside a Repository. Several kinds return the same
 * thing, such as 9 and 12, or 1, 10, 16 and 19.
 */
package app.service

import extensions.ContextExtensions
import deviceinfo.Repository
import deviceinfo.ServiceFactories
import resolvers.Defaults
import resolvers.ResolverHolder
import app.util.reporting.ReportHelper
import appstate.AppStateHolder
import statecollectors.StateCollector
import memory.MemoryInfoHolder
import hardware.HardwareWrapper
import devicestate.DeviceState
import wrappers.ResolverWrapper
import app.feedback.DispatchWrapper
import deviceinfo.ResourceSignals
import alerts.AlertBuilder
import activities.ActivityHolder
import security.SecurityHolder
import holders.ListHolder
import accumulators.Accumulator
import factories.LazyFactory
import concurrency.CoroutineUtils
import viewmodel.ViewModelState

import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Configuration
import android.hardware.SensorManager
import android.hardware.input.InputManager
import android.location.LocationManager
import android.media.MediaCodecList
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.os.StatFs
import android.os.UserManager

import androidx.core.hardware.fingerprint.FingerprintManagerCompat

// Supplies the system service or value selected by kind; kind 8 assembles the
// combined device state from the other kinds, reading a failed lookup as null.
class SystemServiceProvider(
    private val context: Context,
    private val kind: Int,
) : () -> Any? {
    /**
     * Only kinds 20, 22 and 23 use as? and can return null; most others cast with as or use !!,
     * and throw when the context gives nothing. Any unlisted kind, including negatives, falls to
     * the else branch and yields the user manager.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> ContextExtensions.create(context)
        1 -> context.getContentResolver()!!
        2 -> RingtoneManager(context)
        3 -> context.getAssets()!!
        4 -> context.getResources().getConfiguration()!!
        // getSystemService looks services up by string name; casting to a non-null type throws if
        // the lookup returns null.
        5 -> context.getSystemService("device_policy") as DevicePolicyManager
        6 -> context.getSystemService("keyguard") as KeyguardManager
        7 -> FingerprintManagerCompat.from(context)!!
        8 -> {
            // Nothing in this block requests kind 8 again, so building the composite cannot
            // recurse into itself.
            val memoryInfoHolder = AppStateHolder(2)
            // Every lookup here follows one pattern: a provider goes to runWithTimeout with a
            // 1000L limit, getOrNull() unwraps the outcome, and the cast targets a nullable type,
            // so a null outcome reaches the holder instead of failing here.
            val activityManager = CoroutineUtils.runWithTimeout(
                1000L,
                SystemServiceProvider(context, 12),
            ).getOrNull() as ActivityManager?
            val statFs = CoroutineUtils.runWithTimeout(
                1000L,
                ServiceFactories.statFsProvider,
            ).getOrNull() as StatFs?
            val externalStatFs = CoroutineUtils.runWithTimeout(
                1000L,
                SystemServiceProvider(context, 13),
            ).getOrNull() as StatFs?

            val memInfoManager = MemoryInfoHolder(2, activityManager, statFs)
            val sensorManager = CoroutineUtils.runWithTimeout(
                1000L,
                SystemServiceProvider(context, 15),
            ).getOrNull() as SensorManager?

            val sensorHolder = HardwareWrapper(sensorManager, 5)
            val inputManager = CoroutineUtils.runWithTimeout(
                1000L,
                SystemServiceProvider(context, 11),
            ).getOrNull() as InputManager?

            val inputDispatcher = DispatchWrapper(inputManager, 28)
            // AlertBuilder, ReportHelper and the Accumulator below take no looked-up service, so
            // their construction does not depend on any lookup's outcome.
            val serviceBinder = AlertBuilder(context, 2)
            val dispatchManager = ReportHelper(2)
            // Kind 9 gives the same activity service as kind 12 above, but through a separate
            // lookup with its own outcome.
            val activityContainer = CoroutineUtils.runWithTimeout(
                1000L,
                SystemServiceProvider(context, 9),
            ).getOrNull() as ActivityManager?

            val activityHolder = ActivityHolder(activityContainer, 25)
            val contextExtractor = Accumulator(2)
            val mediaCodecList = CoroutineUtils.runWithTimeout(
                1000L,
                ServiceFactories.mediaCodecListProvider,
            ).getOrNull() as MediaCodecList?

            val codecInfoHolder = ListHolder(mediaCodecList, 26)
            // The policy and keyguard lookups are separate, so SecurityHolder may receive one of
            // them as null while the other is present.
            val policyManager = CoroutineUtils.runWithTimeout(
                1000L,
                SystemServiceProvider(context, 5),
            ).getOrNull() as DevicePolicyManager?
            val keyguardManager = CoroutineUtils.runWithTimeout(
                1000L,
                SystemServiceProvider(context, 6),
            ).getOrNull() as KeyguardManager?

            val securityInfoHolder = SecurityHolder(
                27,
                policyManager,
                keyguardManager,
            )
            val packageManager = CoroutineUtils.runWithTimeout(
                1000L,
                SystemServiceProvider(context, 14),
            ).getOrNull() as PackageManager?

            val packageHolder = ListHolder(packageManager, 27)
            // This content resolver (kind 16) feeds DeviceState, while the lookups for kinds 10
            // and 1 below feed the view-model state.
            val contentResolver = CoroutineUtils.runWithTimeout(
                1000L,
                SystemServiceProvider(context, 16),
            ).getOrNull() as ContentResolver?

            val resolverHolder = ResolverHolder(contentResolver)
            // Kind 2 constructs a new RingtoneManager on each call rather than fetching a system
            // service.
            val ringtoneManager = CoroutineUtils.runWithTimeout(
                1000L,
                SystemServiceProvider(context, 2),
            ).getOrNull() as RingtoneManager?
            val assetManager = CoroutineUtils.runWithTimeout(
                1000L,
                SystemServiceProvider(context, 3),
            ).getOrNull() as AssetManager?
            val configuration = CoroutineUtils.runWithTimeout(
                1000L,
                SystemServiceProvider(context, 4),
            ).getOrNull() as Configuration?

            val resourceSignals = ResourceSignals(
                ringtoneManager,
                assetManager,
                configuration,
            )
            val fingerprintManager = CoroutineUtils.runWithTimeout(
                1000L,
                SystemServiceProvider(context, 7),
            ).getOrNull() as FingerprintManagerCompat?

            val securityRegistryHolder = HardwareWrapper(
                fingerprintManager,
                4,
            )
            // The fourteen holders are passed by position, so reordering this argument list
            // changes what each DeviceState parameter receives.
            val deviceConfigWrapper = DeviceState(
                memoryInfoHolder,
                memInfoManager,
                sensorHolder,
                inputDispatcher,
                serviceBinder,
                dispatchManager,
                activityHolder,
                contextExtractor,
                codecInfoHolder,
                securityInfoHolder,
                packageHolder,
                resolverHolder,
                resourceSignals,
                securityRegistryHolder,
            )
            val resolverContainer = CoroutineUtils.runWithTimeout(
                1000L,
                SystemServiceProvider(context, 10),
            ).getOrNull() as ContentResolver?

            val resolverContainerHolder = ResolverHolder(resolverContainer)
            val contentResolver2 = CoroutineUtils.runWithTimeout(
                1000L,
                SystemServiceProvider(context, 1),
            ).getOrNull() as ContentResolver?

            val contentResolverHolder = ResolverWrapper(
                contentResolver2,
                27,
            )
            val settingsController = Defaults(0)
            // The resolver holder, wrapper and defaults are set before any StateCollector is
            // created, so those fields are already filled when each collector receives the state.
            val viewModelState = ViewModelState()
            viewModelState.resolverHolder = resolverContainerHolder
            viewModelState.resolverWrapper = contentResolverHolder
            viewModelState.defaults = settingsController
            // Each StateCollector holds a reference to the same viewModelState it is stored in,
            // with modes 1, 0 and 2 in that order.
            viewModelState.stateMode1 = LazyFactory.create(
                StateCollector(
                    viewModelState,
                    1,
                ),
            )
            viewModelState.stateMode0 = LazyFactory.create(
                StateCollector(
                    viewModelState,
                    0,
                ),
            )
            viewModelState.stateMode2 = LazyFactory.create(
                StateCollector(
                    viewModelState,
                    2,
                ),
            )
            Repository(deviceConfigWrapper, viewModelState)
        }
        9 -> context.getSystemService("activity") as ActivityManager
        10 -> context.getContentResolver()!!
        11 -> context.getSystemService("input") as InputManager
        12 -> context.getSystemService("activity") as ActivityManager
        13 -> {
            // An absent or unreadable external files directory leaves statFs null, and the !! then
            // throws, so kind 13 never returns null.
            var dir = context.getExternalFilesDir(null)
            if (dir != null && !dir.canRead()) dir = null
            val statFs = if (dir != null) StatFs(dir.getAbsolutePath()!!) else null
            statFs!!
        }
        14 -> context.getPackageManager()!!
        15 -> context.getSystemService("sensor") as SensorManager
        16 -> context.getContentResolver()!!
        // This is the same sensor service as kind 15, but the !! rejects a null lookup before the
        // cast.
        17 -> context.getSystemService("sensor")!! as SensorManager
        18 -> context.getPackageManager()!!
        19 -> context.getContentResolver()!!
        // as? gives null both when the service is missing and when it has another type.
        20 -> context.getSystemService("connectivity") as? ConnectivityManager
        21 -> context.getApplicationInfo().packageName!!
        22 -> context.getSystemService("appops") as? AppOpsManager
        23 -> context.getSystemService("location") as? LocationManager
        24 -> context.getApplicationContext()!!
        else -> context.getSystemService("user")!! as UserManager
    }
}
