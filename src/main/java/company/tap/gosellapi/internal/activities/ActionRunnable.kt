/*
 * Holds an integer kind plus two untyped values, and when run, dispatches on kind to one branch of
 * a single when. Kinds 0 through 16 each have their own case, and any other integer, including
 * negatives, falls to the last branch. The cases touch shared state in different ways: some lock a
 * DeferredSource or SourceSet, some attach Task listeners that deliver to the main thread, and
 * others update views, dialogs, navigation or timers of an activity or fragment. No state is kept
 * between runs except what the cases write into their target objects.
 */
package company.tap.gosellapi.internal.activities

import app.ui.actions.ActivityDialogAction
import security.SecurityHolder
import com.google.android.gms.tasks.TaskExecutors
import components.DeferredSource
import components.SourceSet
import observers.ObserverCallback
import observers.TaskObserver
import backpress.BackDispatcher
import messages.MessageAction
import delivery.Delivery
import delivery.Receiver
import login.LoginEventLogger
import analytics.AnalyticsHolder
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import app.orders.ui.CountdownTicker
import core.AppConfig
import core.AppManager
import crashshield.CrashShield
import executor.SerialExecutor
import inject.ValueSource
import profiling.AsyncHandlers
import profiling.ContextTask
import bundles.ArgsBuilder
import callbacks.TaskCallback
import com.google.android.gms.tasks.TaskCompletionSource

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.profileinstaller.ProfileInstallerInitializer

import com.rajat.pdfviewer.PdfViewerActivity
import com.ixravel.base.BaseActivity
import com.ixravel.favorites.FavoritesFragment
import com.ixravel.history.views.OrdersFragment
import com.ixravel.loyalty.LoyaltyQrActivity
import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity
import com.ixravel.upsell.UpsellFragment

import company.tap.gosellapi.internal.api.models.Charge

import java.util.Collections
import java.util.HashSet
import java.util.Random

import app.loyalty.LoyaltyDialogFragment
import loyalty.LoyaltyLoader

/**
 * Runs one deferred action chosen by kind. targetObjects and args are cast to the types each case
 * expects, so a mismatch throws ClassCastException when run, not when built.
 */
class ActionRunnable(val kind: Int, val targetObjects: Any?, val args: Any?) : Runnable {

    override fun run() {
        // The else branch catches every kind outside 0–16, so an unexpected kind reaches the
        // LoyaltyQrActivity casts and fails there with ClassCastException.
        when (kind) {
            0 -> GoSellPaymentActivity.e2(targetObjects as GoSellPaymentActivity, args as Charge)
            1 -> (args as BackDispatcher).addObserverForBackInvoker(targetObjects as ComponentActivity)
            2 -> {
                val receiver = targetObjects as Receiver
                val delivery = args as Delivery
                // The delivery's two parts are passed to the receiver as separate arguments, first
                // then second.
                receiver.deliver(delivery.first, delivery.second)
            }
            3 -> {
                targetObjects as ProfileInstallerInitializer
                // targetObjects is only cast here, which still checks its type before anything is
                // scheduled.
                val handler = AsyncHandlers.create(Looper.getMainLooper())
                val delay = Random().nextInt(1000)
                // The delay is 5000 ms plus a random 0–999, so the task runs 5–6 s later; a draw
                // of 250 gives 5250 ms.
                handler.postDelayed(ContextTask(args as Context, 0), (delay + 5000).toLong())
            }
            4 -> {
                val loginLogger = targetObjects as LoginEventLogger
                val bundle = args as Bundle
                // Nothing is logged while CrashShield blocks this class. Any Throwable from
                // logging goes to CrashShield.handleThrowable instead of escaping run().
                if (!CrashShield.isCrashing(LoginEventLogger::class.java)) {
                    try {
                        loginLogger.eventLogger.log(bundle, "fb_mobile_login_heartbeat")
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(th, LoginEventLogger::class.java)
                    }
                }
            }
            5 -> {
                val runnable = args as Runnable
                val executor = targetObjects as SerialExecutor
                // The finally block schedules the next queued task even if this runnable throws,
                // and the exception still propagates out of run().
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            6 -> {
                val observer = targetObjects as TaskObserver
                val source = args as TaskCompletionSource<Any?>
                val task = source.task
                // The completion listener is added without an executor, while the success and
                // failure callbacks are given MAIN_THREAD, so those two run on the main thread.
                task.addOnCompleteListener(SecurityHolder(15, observer, false, source))
                val successCallback = ObserverCallback(observer, 7)
                val mainExecutor = TaskExecutors.MAIN_THREAD
                task.addOnSuccessListener(mainExecutor, successCallback)
                task.addOnFailureListener(mainExecutor, ObserverCallback(observer, 6))
            }
            7 -> {
                val provider = targetObjects as DeferredSource
                val source = args as ValueSource
                // The first call replaces EMPTY, so any second call on the same provider throws.
                if (provider.delegate !== DeferredSource.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The pending handler is taken and cleared, and the delegate is stored, all under
                // one lock. The handler is then called outside the lock.
                val handler = synchronized(provider) {
                    val pending = provider.handler
                    provider.handler = null
                    provider.delegate = source
                    pending
                }
                // This requires that a handler was registered; if none was, the !! throws after
                // delegate has already been set.
                handler!!.onAvailable(source)
            }
            8 -> {
                val set = targetObjects as SourceSet
                val source = args as ValueSource
                synchronized(set) {
                    // While values is null, sources are queued in pending; once values exists,
                    // each source is resolved with get() immediately, still under the set's lock.
                    if (set.values == null) set.pending.add(source) else set.values!!.add(source.get())
                }
            }

            9 -> {
                val fragment = targetObjects as FavoritesFragment
                val context = args as BaseActivity
                // Two separate checks run, so only the matching activity type receives its dialog
                // action. If the fragment is detached, neither runs, but the vibration and toast
                // below still happen.
                fragment.activity?.also { activityRef ->
                    val mainActivity = activityRef as? MainActivity
                    val action = ActivityDialogAction(1, 22)
                    if (mainActivity != null) {
                        action.invoke(mainActivity)
                    }
                }
                fragment.activity?.also { activityRef ->
                    val navigationActivity = activityRef as? NavigationActivity
                    val action = ActivityDialogAction(1, 23)
                    if (navigationActivity != null) {
                        action.invoke(navigationActivity)
                    }
                }
                (context.getSystemService("vibrator") as Vibrator).vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                Toast.makeText(context, AppManager.getInstance().getTranslations("favorite_added_to_cart"), Toast.LENGTH_SHORT).show()
            }

            10 -> {
                val activity = targetObjects as PdfViewerActivity
                val error = args as Throwable
                // Both PDF cases make this same I1 call with false; this case then passes the
                // error's toString(), which includes the class name, to k2.
                PdfViewerActivity.I1(activity, false)
                activity.k2(error.toString())
            }
            11 -> {
                val activity = targetObjects as PdfViewerActivity
                val path = args as String
                PdfViewerActivity.I1(activity, false)
                activity.B = path
            }
            // Nothing happens if the fragment has no activity or that activity is not a
            // BaseActivity.
            12 -> (targetObjects as UpsellFragment).activity?.also { activityRef ->
                val baseActivity = activityRef as? BaseActivity
                val action = MessageAction(args as String, 5)
                if (baseActivity != null) {
                    action.invoke(baseActivity)
                }
            }
            // The cast to BaseActivity throws if the activity is any other FragmentActivity, and
            // the dialog is shown with an empty title.
            13 -> (targetObjects as FragmentActivity).also { (it as BaseActivity).showAlertDialog("", args as String) }
            14 -> {
                val activity = targetObjects as BaseActivity
                val fragment = args as OrdersFragment
                (activity.getSystemService("vibrator") as Vibrator).vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                Toast.makeText(activity, AppManager.getInstance().getTranslations("item_added_to_cart"), Toast.LENGTH_SHORT).show()
                // The dialogs are dismissed only after the vibration and toast have been started.
                activity.dismissDialogs()
                if (HashSet(Collections.EMPTY_LIST).contains(AppConfig.getFlavor())) {
                    val logger = AnalyticsHolder.logger
                    if (logger != null && !logger.isDisabled()) {
                        logger.logEvent(null, "view_cart")
                    }
                }
                // findNavController throws IllegalStateException if the fragment is not inside a
                // navigation host.
                val navController = NavHostFragment.findNavController(fragment)
                if (navController != null) {
                    val current = navController.currentDestination
                    if (current != null) {
                        val action = current.getAction(2131361925)
                        if (action != null) {
                            // The action's target is looked up in the current destination itself
                            // if it is a graph, otherwise in its parent. Navigation happens only
                            // when that action exists and its destination node is found.
                            val graph = if (current is NavGraph) current else current.parent
                            val destinationId = action.destinationId
                            if (destinationId != 0 && graph != null && graph.findNode(destinationId) != null) {
                                // Both arguments, isBranchPreselected and isFromPromotions, are
                                // passed as false, and navigation uses no options.
                                navController.navigate(2131361925, ArgsBuilder.create("isBranchPreselected", "isFromPromotions", false, false), null)
                            }
                        }
                    }
                }
            }
            15 -> {
                val dialog = targetObjects as LoyaltyDialogFragment
                val drawable = args as Drawable
                // A missing binding raises java.lang.Error rather than an Exception, so catch
                // blocks written for Exception do not catch it.
                val binding = dialog.binding ?: throw java.lang.Error("binding should not be null")
                (binding.imageView as ImageView).setImageDrawable(drawable)
            }
            16 -> {
                val loader = targetObjects as LoyaltyLoader
                val source = args as TaskCompletionSource<Any?>
                // Only a completion listener is attached here, and the loader and source are both
                // handed to it.
                source.task.addOnCompleteListener(TaskCallback(24, loader, source))
            }
            else -> {
                val activity = targetObjects as LoyaltyQrActivity
                val drawable = args as Drawable
                val binding = activity.binding
                (binding.qrImage as ImageView).setImageDrawable(drawable)
                // The code text is set only for a non-empty code; otherwise the view keeps
                // whatever text it already had.
                if (activity.code.length > 0) {
                    val code = activity.code
                    (activity.binding.codeText as TextView).setText(code)
                }
                // With remainingTime 0, the timer layout and info text keep their current
                // visibility and no countdown starts.
                if (activity.remainingTime != 0L) {
                    (binding.timerLayout as LinearLayout).visibility = View.VISIBLE
                    (binding.infoText as TextView).visibility = View.GONE
                    val remaining = activity.remainingTime
                    val timer = activity.countDownTimer
                    // Any earlier countdown is cancelled first so that only one ticks; the new
                    // ticker is stored on the activity before it starts.
                    if (timer != null) {
                        timer.cancel()
                        activity.countDownTimer = null
                    }
                    CountdownTicker(activity, remaining, 1).also { activity.countDownTimer = it }.start()
                }
            }
        }
    }
}
