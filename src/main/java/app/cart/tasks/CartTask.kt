/*
 * Runs one of many small UI, analytics and bookkeeping actions, chosen by an integer kind, so
 * callers can post a single Runnable type to a handler, thread or executor. Each branch casts
 * payload and target to the types its kind expects and acts on them; a wrong pair is only detected
 * as a ClassCastException when run executes, not at construction. Several branches check
 * CrashShield.isCrashing for a class first and send any Throwable to CrashShield.handleThrowable
 * with that class, so those failures are reported there instead of leaving run. The class keeps no
 * state of its own between runs; branches read and write state held by AppManager, AppSettings,
 * the views they are given and static fields of other classes. Any kind outside the listed values,
 * negative ones included, falls to the address-result branch at the end.
 */
package app.cart.tasks

import H1.F_2
import H1.M_2
import H1.N_2
import actions.CartCountUpdate
import actions.HomePageTask
import android.app.job.JobParameters
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.util.Pair
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DispatchQueue
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.tasks.TaskCompletionSource
import crashshield.CrashShield
import presenter.CartPresenterImpl
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.ixravel.R
import com.ixravel.account.AccountData
import com.ixravel.base.BaseActivity
import com.ixravel.cart.views.CartFragment
import com.ixravel.fulladdress.view.FullAddressFragment
import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity
import com.ixravel.newmenu.views.NewMenuFragment
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.order.views.AddressActivity
import com.ixravel.order.views.OrderTypeFragment
import com.ixravel.payment.views.PaymentActivity
import com.ixravel.promotions.views.PromotionsFragment
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.ModifierItem
import com.ixravel.solosdk.api.models.objects.cms.CmsPage
import com.ixravel.util.customviews.EmptyStateView
import databinding.BannerBinding
import app.report.CartBinding
import app.report.OrderTypeBinding
import dialogs.DialogClickListener
import helpers.AppHelpers as MenuItemHelpers
import images.ImageRequestListener
import listeners.CartItemClickListener
import menu.MenuCategoryController
import orderpresenter.OrderPresenterImpl
import org.json.JSONObject
import core.AppManager
import core.AppConfig as FormatUtils
import core.AppSettings
import viewutils.ViewUtils
import watchers.ItemTextWatcher
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.concurrent.TimeUnit

class CartTask(@JvmField val kind: Int, @JvmField val payload: Any?, @JvmField val target: Any?): Runnable {
    /**
     * Argument order differs from the primary constructor: the activity given first becomes target
     * and the kind given last selects the branch, so CartTask(activity, pages, 0) equals
     * CartTask(0, pages, activity).
     */
    constructor(obj: MainActivity, mainPayload: Any?, kind: Int): this(kind, mainPayload, obj)

    /**
     * Dispatches once per call on kind. Branches that touch views, dialogs or toasts rely on run
     * being executed on the main thread, as Android requires for those calls; the analytics, timer
     * and preference branches have no such need.
     */
    override fun run() {
        when (kind) {
            // Rebuilds the additional menu links from a list of CMS pages, one inflated tab per
            // page.
            0 -> {
                val activity = target as MainActivity
                val pages = payload as ArrayList<CmsPage>
                // With an empty list the container is only hidden and its old children are left in
                // place.
                if (pages.size > 0) {
                    // Clearing first keeps repeated runs with a fresh page list from stacking
                    // duplicate tabs.
                    activity.binding.containerAdditionalMenuLinks.removeAllViews()
                    pages.forEach { page ->
                        val link = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        // Inflated with a null parent, so layout_ attributes on the item's root
                        // are not applied until addView gives it the container's default params.
                        val singleLayout = link.inflate(R.layout.item_menu_tab_title, null)
                        val title = singleLayout.findViewById<TextView>(R.id.tvAdditionalMenu)
                        // The title is read in the language currently set in AppSettings; a layout
                        // without the TextView skips text and click setup through the safe calls
                        // but is still added.
                        title?.text = page.attributes.title.getValue(AppSettings.getInstance().getLanguage())
                        title?.setOnClickListener(ClickAction(activity, page, 1))

                        activity.binding.containerAdditionalMenuLinks.addView(singleLayout)
                    }

                    // Made visible only after every tab is added.
                    ViewUtils.visible(activity.binding.containerAdditionalMenuLinks)

                }
                else
                    ViewUtils.hide(activity.binding.containerAdditionalMenuLinks)
            }
            // Hands the account data to whatever scheduler.a() returns, wrapped in a CallbackTask
            // of kind 1 that also carries the scheduler.
            1 -> {
                val data = payload as AccountData
                val scheduler = target as j6.b_2
                scheduler.a().b(CallbackTask(1, data, scheduler))
            }
            // First delivers each pair's second value to its first, then merges refreshed values
            // into the current stored object for every entry of wrapper.d.
            2 -> {
                val errors = payload as ArrayList<Pair<F_2, N_2>>
                val wrapper = target as M_2
                // Errors are delivered before any merging, so each listener sees its result even
                // if a later merge throws.
                errors.forEach { it.first.a(it.second) }
                // Replace the current access token with the values returned by each finished refresh
                (wrapper.d as ArrayList<H1.e_2>).forEach {
                    // The names here are local labels only; the code uses the it.a, it.b through
                    // it.g fields positionally and the constructor below takes its arguments in
                    // that order.
                    val token = it.b
                    val bearer = it.a
                    val prowroller = it.c
                    val sofa = it.d
                    var crowbar = it.e
                    val carousel = it.f
                    val bookcase = it.g
                    val chair = bookcase.d
                    var vault = bearer.a
                    val baton = bearer.c
                    val tray = bearer.e as Long?
                    var domain = bearer.b
                    try {
                        val manager = H1.h_2.f
                        // Merges only when a current value exists, its i is the same object
                        // (reference equality, not equals) as token.i, and there is something new:
                        // the flag in prowroller is set, vault came back non-null, or baton is
                        // non-zero.
                        if (manager.q().c != null && manager.q().c?.i === token.i
                            && (prowroller.get() || vault != null || baton != 0)) {
                            var expires = token.a
                            // bearer.c is read as absolute seconds since the epoch; when it is
                            // zero, bearer.d is read as seconds from now. Example: bearer.c = 0
                            // and bearer.d = 3600 give now plus 3,600,000 ms; with both zero the
                            // old token.a is kept.
                            if (bearer.c != 0) {
                                expires = Date(bearer.c * 1000L)
                            } else if (bearer.d != 0) {
                                expires = Date(bearer.d * 1000L + Date().time)
                            }
                            // Each value missing from the refresh falls back to the matching field
                            // of the current token, so one partial refresh cannot blank out the
                            // other fields.
                            if (vault == null)
                                vault = token.e
                            if (!prowroller.get())
                                crowbar = token.c
                            // tray is also in seconds and is multiplied by 1000 for Date's
                            // milliseconds; null keeps token.j.
                            val dataAccessExpiration = if (tray != null) Date(tray * 1000L) else token.j
                            if (domain == null)
                                domain = token.k

                            // Arguments follow the constructor's positional order; the fields tied
                            // to prowroller are taken from the refresh only when that flag is set,
                            // otherwise from token, and the ninth argument is the time of this
                            // merge.
                            val modifiedUser = H1.b_2(
                                vault,
                                token.h,
                                token.i,
                                if (prowroller.get()) sofa else token.b,
                                crowbar,
                                if (prowroller.get()) carousel else token.d,
                                token.f,
                                expires,
                                Date(),
                                dataAccessExpiration,
                                domain
                            )
                            // Stores the merged object through the same manager instance that was
                            // checked above.
                            manager.q().c(modifiedUser, true)
                        }
                    } finally {
                        // Runs whether or not the merge happened; an exception from the try still
                        // resets the flag but then leaves run and skips the remaining entries,
                        // because there is no catch here.
                        chair.set(false)
                    }
                }
            }
            // Queues an event batch and then either flushes at once or makes sure a delayed flush
            // is pending.
            3 -> {
                val batch = payload as I1.b_2
                val activity = target as I1.e_2
                if (!CrashShield.isCrashing(I1.i_2::class.java)) {
                    try {
                        val queue = I1.i_2.a
                        // Locking on the shared queue keeps runs on different threads from
                        // interleaving their d and a calls on it.
                        synchronized(queue) {
                            val q = queue.d(batch)
                            q?.a(activity)
                        }
                        // Flush right away once too many events are waiting, otherwise schedule a delayed flush
                        if (D4.e_2.n() != I1.k.EXPLICIT_ONLY
                                && I1.i_2.a.c() > 100) {
                            I1.i_2.d(I1.o_2.EVENT_THRESHOLD)
                        } else if (I1.i_2.c == null) {
                            I1.i_2.c = I1.i_2.b.schedule(
                                    I1.i_2.d, 15L, TimeUnit.SECONDS
                            )
                        }
                    } catch (t: Throwable) {
                        CrashShield.handleThrowable(t, I1.i_2::class.java)
                    }
                }
            }
            // Passes the batch and its request on to I1.j_2.y, skipped entirely while CrashShield
            // marks I1.i_2 as crashing.
            4 -> {
                val batch = payload as I1.b_2
                val request = target as I1.w_2
                if (!CrashShield.isCrashing(I1.i_2::class.java)) {
                    try {
                        I1.j_2.y(batch, request)
                    } catch (t: Throwable) {
                        CrashShield.handleThrowable(t, I1.i_2::class.java)
                    }
                }
            }
            // Records which optional SDK kit classes are present and reports the set only when it
            // differs from the last recorded one.
            5 -> {
                val context = payload as Context
                val logger = target as I1.l_2
                val facebookParams = Bundle()
                // The class names and the bundle keys below are parallel arrays: entry i of one
                // matches entry i of the other and bit i of the mask, so both must keep the same
                // order and length.
                val methodArray: Array<String> = arrayOf<String>(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val methodSignatureArray: Array<String> = arrayOf<String>(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                // With 11 entries the largest bit is 1 shl 10 = 1024, so the full mask is 2047 and
                // fits an Int.
                var bitmask = 0

                // One bit per SDK kit found on the classpath
                for (i in methodArray.indices) {
                    // Adding equals OR here because each index contributes a distinct bit.
                    // Example: only the first and third classes load, so the mask is 1 + 4 = 5 and
                    // only their two keys are put in the bundle.
                    bitmask += try {
                        // Only loads the class to test that it exists; the returned Class object
                        // is not used.
                        Class.forName(methodArray[i])
                        facebookParams.putInt(methodSignatureArray[i], 1)
                        1 shl i
                    } catch (e: java.lang.ClassNotFoundException) {
                        0
                    }
                }
                // Private preferences keep the last reported mask across process restarts.
                val prefs: SharedPreferences = context.getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences",
                    Context.MODE_PRIVATE
                )
                // A stored value of 0 is also the default, so if no kit is found on the first run
                // nothing is logged.
                val lastBitmask: Int = prefs.getInt("kitsBitmask", 0)

                // Writes before logging; apply saves asynchronously, so a crash right after may
                // lose the write and cause one repeat report on the next run.
                if (lastBitmask != bitmask) {
                    prefs.edit().putInt("kitsBitmask", bitmask).apply()
                    logger.g(facebookParams, "fb_sdk_initialize")
                }
            }
            // Passes the focused view to eventHandlerWrapper.b only when it is an EditText; other
            // view types are ignored.
            6 -> {
                val currentFocusedView = payload as View
                val eventHandlerWrapper = target as J1.d_2
                if (!CrashShield.isCrashing(J1.d_2::class.java)) {
                    try {
                        if(currentFocusedView is EditText){
                            eventHandlerWrapper.b(currentFocusedView)
                        }
                    } catch (t: Throwable) {
                        CrashShield.handleThrowable(t, J1.d_2::class.java)
                    }
                }
            }
            // Here the message is the target and the activity the payload, the opposite of kind
            // 10.
            7 -> {
                val message = target as String
                val baseActivity = payload as BaseActivity
                // Open dialogs are dismissed before the toast appears over the activity.
                baseActivity.dismissDialogs()
                Toast.makeText(baseActivity,message, Toast.LENGTH_SHORT).show()
            }
            // Confirms an item was added to the cart from the menu fragment: vibration, toast,
            // then pushing the new cart count to the host activity.
            8 -> {
                val safeActivity = target as NewMenuFragment
                val cartActivity = payload as BaseActivity

                (cartActivity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                    .vibrate(
                        VibrationEffect.createOneShot(
                            500,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                cartActivity.dismissDialogs()

                Toast.makeText(
                    cartActivity,
                    AppManager.getInstance().getTranslations("item_added_to_cart"),
                    Toast.LENGTH_SHORT
                ).show()
                // The count is read from the fragment's presenter after the add, so the badge
                // reflects the new total.
                val safeId: Int = (safeActivity.menuPresenter as MenuCategoryController).cartItemCount
                // The host is tested against both activity types; each match gets its own
                // CartCountUpdate variant (0 for MainActivity, 1 for NavigationActivity), and a
                // detached fragment or another host type gets no update.
                val fromActivity: FragmentActivity? = safeActivity.getActivity()
                if (fromActivity != null) {
                    val activity = fromActivity as? MainActivity
                    val update = CartCountUpdate(safeId, 0)
                    if (activity != null) {
                        update.invoke(activity)
                    }
                }
                val fragmentActivity: FragmentActivity? = safeActivity.getActivity()
                if (fragmentActivity != null) {
                    val activity = fragmentActivity as? NavigationActivity
                    val update = CartCountUpdate(safeId, 1)
                    activity?.let { update.invoke(it) }
                }

                // Loading is cleared last, after feedback and count updates.
                safeActivity.setLoading(false)
            }
            // Opens the digital coupon bottom sheet for a campaign, only when navigation there is
            // valid from the current screen.
            9 -> {
                val fragment = payload as NewMenuHomePageFragment
                val campaign = target as Campaign
                val navController = NavHostFragment.findNavController(fragment)
                // The campaign travels as a JSON string because the Bundle carries it under the
                // "digital_coupon" key rather than as a typed object.
                val campaignJson = Gson().toJson(campaign)
                if (navController != null) {
                    val currentDestination = navController.currentDestination
                    if (currentDestination != null) {
                        // A null action means the current destination has no route to the sheet,
                        // and nothing happens.
                        val couponAction = currentDestination.getAction(R.id.digitalCouponInfoBottomSheet)
                        if (couponAction != null) {
                            // A graph destination is searched itself; a plain destination is
                            // looked up in its parent graph.
                            val currentGraph = if (currentDestination is NavGraph) currentDestination else currentDestination.parent
                            val currentId = couponAction.destinationId
                            // destinationId 0 means the action has no target; checking findNode as
                            // well avoids navigating to an id the graph cannot resolve.
                            if(currentId != 0 && currentGraph != null && currentGraph.findNode(currentId) != null)
                            {
                                val digitalCouponData = Bundle()
                                digitalCouponData.putString("digital_coupon", campaignJson)
                                navController.navigate(R.id.digitalCouponInfoBottomSheet, digitalCouponData, null)
                            }
                        }
                    }
                }
            }
            // Same as kind 7 but with the message as payload and a MainActivity as target.
            10 -> {
                val message = payload as String
                val safeActivity = target as MainActivity
                safeActivity.dismissDialogs()
                Toast.makeText(safeActivity, message, Toast.LENGTH_SHORT).show()
            }
            // Variant of kind 8 for the home page fragment, which updates the count on
            // MainActivity directly.
            11 -> {
                val homeFragment = payload as NewMenuHomePageFragment
                val mainActivity = target as MainActivity

                (mainActivity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                    .vibrate(
                        VibrationEffect.createOneShot(
                            500,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                mainActivity.dismissDialogs()

                Toast.makeText(
                    mainActivity,
                    AppManager.getInstance().getTranslations("item_added_to_cart"),
                    Toast.LENGTH_SHORT
                ).show()
                // Cart total read from the home fragment's presenter after the add.
                val safeId: Int = (homeFragment.menuPresenter as MenuCategoryController).cartItemCount

                mainActivity.updateCartCount(safeId)
                // Posted to the UI thread of the fragment's activity; if the fragment is detached
                // the HomePageTask is skipped and only the count is updated.
                homeFragment.activity?.runOnUiThread(HomePageTask(1,homeFragment,false))
            }
            // Acts only for an id that is absent from K1.q_2.a and present in K1.q_2.b.
            12 -> {
                val historyURLs = target as List<String>
                val id = payload as Int

                if (K1.q_2.a.contains(id).not() && K1.q_2.b.contains(id)) {
                    // K1.q_2.e counts prepends: from 0 it allows five runs that each insert the
                    // list at the front, and the sixth matching run clears b() and resets the
                    // counter to 0.
                    if (K1.q_2.e >= 5) {
                        K1.q_2.b().clear()

                        K1.q_2.e = 0
                    } else {
                        // Inserted at index 0, so newer lists come before older ones while their
                        // own order is kept.
                        K1.q_2.b().addAll(0, historyURLs)

                        K1.q_2.e += 1
                    }
                }
            }
            // Builds a fresh I1.l_2 for each run from the context returned by H1.B_2.a(), then
            // calls d with the bundle and message; either may be null.
            13 -> {
                val message = payload as String?
                val parameters = target as Bundle?
                if (!CrashShield.isCrashing(L1.c_2::class.java)) {
                    try {
                        val context: Context = H1.B_2.a()

                        val logger = I1.l_2(context, null)

                        logger.d(parameters, message)
                    } catch (t: Throwable) {
                        CrashShield.handleThrowable(t, L1.c_2::class.java)
                    }
                }
            }
            // Replaces any running timer on data with a new one that runs lookup at once and then
            // every 1000 ms.
            14 -> {
                val data = payload as L1.k
                val lookup = target as L1.j_2
                if (!CrashShield.isCrashing(L1.k::class.java)) {
                    try {
                        try {
                            // Cancelling first leaves at most one timer per data object; a null c
                            // is skipped.
                            data.c?.cancel()
                            data.d = null
                            val timer = Timer()
                            // A TimerTask may be scheduled only once, so if lookup was already
                            // scheduled or cancelled this throws IllegalStateException, which the
                            // inner catch logs while c still points to the cancelled timer.
                            timer.scheduleAtFixedRate(lookup, 0L, 1000L)
                            data.c = timer
                        } catch (e: Exception) {
                            // Exceptions are logged here; other Throwables such as Errors reach
                            // the outer CrashShield catch.
                            Log.e(L1.k.e, "Error scheduling indexing job", e)
                        }
                    } catch (t: Throwable) {
                        CrashShield.handleThrowable(t, L1.k::class.java)
                    }
                }
            }
            // Sends the given string on only when its hash differs from the one last recorded on
            // indexingUpdate.
            15 -> {
                val appIndexingString = payload as String
                val indexingUpdate = target as L1.k
                if (!CrashShield.isCrashing(L1.k::class.java)) {
                    try {
                        // Hash computed by a2.P_2.v with "MD5" over the UTF-8 bytes; a null result
                        // is also treated as changed, so it never blocks sending.
                        val appIndexingHash: String? = a2.P_2.v("MD5", appIndexingString.toByteArray(Charsets.UTF_8))
                        val accessToken = I1.h_2.z()
                        if ((appIndexingHash == null) || (appIndexingHash != indexingUpdate.d)) {
                            // The new hash goes along with the built value so indexingUpdate can
                            // compare against it next time.
                            indexingUpdate.b(w3.e_2.b(appIndexingString, accessToken, H1.B_2.b()), appIndexingHash)
                        }
                    } catch (t: Throwable) {
                        CrashShield.handleThrowable(t, L1.k::class.java)
                    }
                }
            }
            // Shows an alert with an empty title, the target string as the message and one button
            // labelled with the "ok" translation.
            16 -> {
                val activity = payload as AddressActivity
                activity.dismissDialogs()
                val negativeButtonHandler = DialogClickListener(activity, 1)
                val negativeTitle: String = AppManager.getInstance().getTranslations("ok")
                // The single button is passed in the negative-button position and handled by
                // DialogClickListener with kind 1.
                activity.showAlertDialog("", target as String, negativeTitle, negativeButtonHandler)
            }
            // Ends the loading state of the order type screen and shows the continue button only
            // when the chosen order type has branches.
            17 -> {

                val binding = payload as OrderTypeBinding
                val fragment = target as OrderTypeFragment
                // The shimmer placeholder is hidden in every case, including when no order type
                // flag is set.
                ViewUtils.hide(binding.shimmerHolder as ShimmerFrameLayout)
                val continueButton = binding.btnContinue as MaterialButton

                // Checked in order curbside, pickup, delivery; the first true flag decides and
                // later ones are ignored.
                if(fragment.isCurbside){
                    val empty = (fragment.orderPresenter as OrderPresenterImpl).curbsideBranches.isEmpty()
                    val emptyState = binding.emptyStateView as EmptyStateView
                    if(empty){
                        ViewUtils.hide(continueButton)
                        ViewUtils.visible(emptyState)
                        emptyState.setEmptyStateIcon(R.drawable.logo_curbside)
                        // Both translations pass an English fallback used when the key has no
                        // translation.
                        emptyState.setTitle(AppManager.getInstance().getTranslations("curbside_unavailable", "Curbside Unavailable!"))
                        emptyState.setDescription(AppManager.getInstance().getTranslations("curbside_unavailable_description", "Looks like no branch is offering Curbside pickup, try other order type options"
                            ))
                    }else{
                        ViewUtils.hide(emptyState)
                        ViewUtils.visible(continueButton)
                    }
                }else if(fragment.isPickup){
                    // Pickup and delivery only toggle the button; unlike curbside they never show
                    // or hide the empty-state view.
                    if((fragment.orderPresenter as OrderPresenterImpl).pickupBranches.isEmpty())
                        ViewUtils.hide(continueButton)
                    else
                        ViewUtils.visible(continueButton)
                }else if(fragment.isDelivery){
                    if((fragment.orderPresenter as OrderPresenterImpl).deliveryBranches.isEmpty())
                        ViewUtils.hide(continueButton)
                    else
                        ViewUtils.visible(continueButton)
                }
            }
            // Completes the task with the value from settings.c().
            18 -> {
                val taskCompletionSource = target as TaskCompletionSource<Any?>
                val settings = payload as T5.n_2
                try {
                    taskCompletionSource.setResult(settings.c())
                } catch (e: Exception) {
                    // An Exception from c() completes the task with that exception instead of
                    // leaving run; Errors are not caught.
                    taskCompletionSource.setException(e)
                }

            }
            // Refreshes the cart unless a refresh is already running, then switches the promo area
            // between an applied campaign and no campaign.
            19 -> {
                val fragment =  payload as CartFragment
                if (!fragment.isRefreshing)
                    fragment.refreshCart()
                val campaign = target as Campaign?

                if(campaign!= null){

                    (fragment.binding.d as CartBinding).layoutChangePromo?.visibility = View.VISIBLE
                    (fragment.binding.d as CartBinding).showPromosText.text = AppManager.getInstance().getTranslations("change_promo","Change promo")
                    // A promotion of type "item" (any case) shows the stored campaign menu item,
                    // but only when AppManager holds one; otherwise the promotion item row is
                    // hidden.
                    if(campaign.promotion != null && campaign.promotion.attributes.getType()
                            .equals("item", ignoreCase = true) && AppManager.getInstance().campaignPromotionMenuItem != null){
                        val item = AppManager.getInstance().campaignPromotionMenuItem
                        fragment.showMenuItem(item)
                    }
                    else{
                        (fragment.binding.d as CartBinding).layoutPromotionItem?.visibility = View.GONE
                    }

                    (fragment.binding.d as CartBinding).layoutPromo?.visibility = View.VISIBLE
                    (fragment.binding.d as CartBinding).tvPromoName?.text = campaign.attributes.getName()
                }
                else{
                    // With no campaign the reward row is hidden only when no reward is applied,
                    // and the promotion item row only when there is also no reward item, so an
                    // applied reward keeps its rows.
                    if (AppManager.getInstance().appliedReward == null) {
                        (fragment.binding.d as CartBinding).layoutReward?.visibility = View.GONE
                        if (AppManager.getInstance().appliedRewardItem == null)
                            (fragment.binding.d as CartBinding).layoutPromotionItem?.visibility = View.GONE
                    }
                    (fragment.binding.d as CartBinding).layoutPromo?.visibility = View.VISIBLE
                    (fragment.binding.d as CartBinding).layoutChangePromo?.visibility = View.GONE
                    // Resets the button text to the translated "show_promos" with "Show promos" as
                    // fallback, and clears the promo name below.
                    MenuItemHelpers.setTranslatedText("show_promos", "Show promos", (fragment.binding.d as CartBinding).showPromosText)
                    (fragment.binding.d as CartBinding).tvPromoName?.text = ""

                }
            }
            // Fills the promotion item row of the cart with the item's image, name, selected
            // modifiers, price, quantity and notes.
            20 -> {
                val fragment = target as CartFragment
                val cartItem = payload as MenuItem
                (fragment.binding.d as CartBinding).layoutPromotionItem?.visibility = View.VISIBLE

                var imageSrc: String? = cartItem.attributes.getImage()
                // A null image, the literal text "null" in any case, or an empty string all fall
                // back to the shared default image.
                if (imageSrc == null || imageSrc.equals("null", ignoreCase = true) || imageSrc.isEmpty()) {
                    imageSrc = "https://cdn.app.example/system/default-image.png"
                } else {
                    // A source that already points to a default-image.png is swapped for the same
                    // fixed default, so every default case loads one cached URL.
                    if (imageSrc.lowercase(Locale.getDefault()).contains("default-image.png")) {
                        imageSrc = "https://cdn.app.example/system/default-image.png"
                    }
                }

                try {
                    val activity = fragment.activity
                    if (activity != null) {
                        // Glide keeps the memory cache on and chooses disk caching automatically,
                        // and center-crops into the view.
                        val imageBuilder = Glide.with(activity)
                            .load(imageSrc.toString())
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .apply(RequestOptions.centerCropTransform())
                        imageBuilder.listener(ImageRequestListener(fragment, 1))
                        // The !! throws when promotionItem is null; the catch below prints that
                        // and the rest of the row is still filled.
                        imageBuilder.into((fragment.binding.d as CartBinding).promotionItem!!.image)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                (fragment.binding.d as CartBinding).promotionItem?.name?.text = MenuItemHelpers.translate(cartItem.attributes.name)

                // Builds one line of "Name(qty)" entries joined by ", ". Example: a selected size
                // "Large" with quantity 1 and drink "Cola" with quantity 2 give "Large(1),
                // Cola(2)", digits localized by FormatUtils.
                val modifiersStringBuilder = StringBuilder()
                var itemIndex = 0
                // Index of the last selected size, used to pick the combo
                var trueIndex = 0
                // Shared by every loop below so only the very first entry overall has no leading
                // separator.
                var isFirstItem = true
                // Sizes come first, then drinks, fries, modifier groups, loose modifiers and combo
                // components; the order of the loops is the order shown.
                for (sizeEntry in MenuItemHelpers.sizeModifiers(cartItem)) {
                    val modifierItem = sizeEntry as ModifierItem
                    if (modifierItem.getAttributes().isSelected()) {
                        if (isFirstItem)
                            isFirstItem = false
                        else
                            modifiersStringBuilder.append(", ")

                        modifiersStringBuilder.append(
                            MenuItemHelpers.translate(modifierItem.getAttributes().translatedName)
                                    + "(" +  FormatUtils.localizeNumber(
                                modifierItem.getAttributes().getQuantity()
                                    .toString()
                            ) + ")"
                        )
                        // itemIndex counts every size entry, selected or not. Example: sizes S, M,
                        // L with only L selected give trueIndex 2, so the combo at index 2 is used
                        // below; with no size selected it stays 0.
                        trueIndex = itemIndex
                    }
                    itemIndex++
                }
                for (drinkEntry in MenuItemHelpers.drinkModifiers(cartItem)) {
                    val modifierItem = drinkEntry as ModifierItem
                    if (modifierItem.getAttributes().isSelected()) {
                        if (isFirstItem)
                            isFirstItem = false
                        else
                            modifiersStringBuilder.append(", ")

                        modifiersStringBuilder.append(
                            MenuItemHelpers.translate(modifierItem.getAttributes().translatedName)
                                    + "(" +  FormatUtils.localizeNumber(
                                modifierItem.getAttributes().getQuantity()
                                    .toString()
                            ) + ")"
                        )

                    }
                }
                for (friesEntry in MenuItemHelpers.friesModifiers(cartItem)) {
                    val modifierItem = friesEntry as ModifierItem
                    if (modifierItem.getAttributes().isSelected()) {
                        if (isFirstItem)
                            isFirstItem = false
                        else
                            modifiersStringBuilder.append(", ")

                        modifiersStringBuilder.append(
                            MenuItemHelpers.translate(modifierItem.getAttributes().translatedName)
                                    + "(" +  FormatUtils.localizeNumber(
                                modifierItem.getAttributes().getQuantity()
                                    .toString()
                            ) + ")"
                        )

                    }
                }
                // Read once so the loops below make the same location decision for every group and
                // item.
                val hasSelectedLocation = AppManager.getInstance().selectedLocation != null
                for (modifierGroup in cartItem.getModifierGroups()) {
                    val visibilityConfig = modifierGroup.attributes.visibilityConfig
                    // && binds tighter than ||, so a group is skipped either when a location is
                    // selected and its ids list that location, or when its initial visibility is
                    // "hidden" in any case, whatever the location.
                    if (hasSelectedLocation && modifierGroup.getLocationIds().contains(
                            AppManager.getInstance().selectedLocation.id
                        ) || visibilityConfig != null && visibilityConfig.initialValue != null && visibilityConfig.initialValue.equals(
                            "hidden", ignoreCase = true
                        )
                    ) {
                        continue
                    } else {
                        for (modifierItem in modifierGroup.getModifierItems()) {
                            // Items apply the same location test individually, so an item can be
                            // skipped inside a group that was kept.
                            if (hasSelectedLocation && modifierItem.getLocationIds()
                                    .contains(AppManager.getInstance().selectedLocation.id)
                            ) {
                                continue
                            } else if (modifierItem.getAttributes().isSelected()) {
                                if (isFirstItem)
                                    isFirstItem = false
                                else
                                    modifiersStringBuilder.append(", ")

                                modifiersStringBuilder.append(
                                    MenuItemHelpers.translate(modifierItem.getAttributes().translatedName)
                                            + "(" +  FormatUtils.localizeNumber(
                                        modifierItem.getAttributes().getQuantity()
                                            .toString()
                                    ) + ")"
                                )

                            }
                        }
                    }
                }
                // Modifier items attached directly to the item, outside any group, use the same
                // location rule.
                for (modifierItem in cartItem.getModifierItems()) {
                    if (hasSelectedLocation && modifierItem.getLocationIds()
                            .contains(AppManager.getInstance().selectedLocation.id)
                    ) {
                        continue
                    } else if (modifierItem.getAttributes().isSelected()) {
                        if (isFirstItem)
                            isFirstItem = false
                        else
                            modifiersStringBuilder.append(", ")

                        modifiersStringBuilder.append(
                            MenuItemHelpers.translate(modifierItem.getAttributes().translatedName)
                                    + "(" +  FormatUtils.localizeNumber(
                                modifierItem.getAttributes().getQuantity()
                                    .toString()
                            ) + ")"
                        )

                    }
                }

                try {
                    if (cartItem.isCombo) {
                        // An index past the end of combo throws; the catch below prints it and
                        // keeps the entries already appended.
                        for (components in cartItem.combo[trueIndex].components) {
                            for (componentModifierItem in components.items) {
                                if (componentModifierItem.selected) {
                                    // Sandwich-only combos leave out each component's own name but
                                    // still list the selected modifiers inside it.
                                    if (!cartItem.isSandwichOnly) {
                                        if (isFirstItem)
                                            isFirstItem = false
                                        else
                                            modifiersStringBuilder.append(", ")

                                        // The name is picked by language: "en-us" gives english,
                                        // "fr" gives french, and any other language gives arabic;
                                        // a component always counts as quantity 1.
                                        modifiersStringBuilder.append(
                                            (if (AppSettings.getInstance().getLanguage()
                                                    .equals("en-us", ignoreCase = true)
                                            ) componentModifierItem.name.english else if (AppSettings.getInstance()
                                                    .getLanguage().equals("fr", ignoreCase = true)
                                            ) componentModifierItem.name.french else componentModifierItem.name.arabic)
                                                    + "(" +  FormatUtils.localizeNumber(
                                                "1"
                                            ) + ")"
                                        )

                                    }

                                    if (!componentModifierItem.modifierGroups.isEmpty()) {
                                        for (modifierGroup in componentModifierItem.modifierGroups) {
                                            for (i in 0 until modifierGroup.modifierItems.size) {
                                                if (modifierGroup.modifierItems[i].attributes.isSelected) {

                                                    if (isFirstItem)
                                                        isFirstItem = false
                                                    else
                                                        modifiersStringBuilder.append(", ")

                                                    // Component modifiers read their name through
                                                    // getValue for the current language rather than
                                                    // translate, unlike the loops above.
                                                    modifiersStringBuilder.append(
                                                        modifierGroup.modifierItems[i].attributes.getTranslatedName()
                                                            .getValue(AppSettings.getInstance().getLanguage()
                                                            ) + "(" +  FormatUtils.localizeNumber(
                                                            modifierGroup.modifierItems[i].attributes.getQuantity()
                                                                .toString()
                                                        ) + ")"
                                                    )

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // With no selected modifiers the line is hidden instead of shown empty.
                if (modifiersStringBuilder.toString().isNotEmpty()) {
                    (fragment.binding.d as CartBinding).promotionItem?.modifiers?.text = modifiersStringBuilder.toString()
                    (fragment.binding.d as CartBinding).promotionItem?.modifiers?.visibility = View.VISIBLE
                } else
                    (fragment.binding.d as CartBinding).promotionItem?.modifiers?.visibility = View.GONE

                if (AppManager.getInstance().selectedLocation != null) {
                    AppManager.getInstance().selectedLocation.id
                }

                // A price above 0 is shown as unit price times quantity, for example 2.5 times 2
                // gives a formatted 5.0; 0 or less shows the "free_caps" translation instead.
                var tempCost = (fragment.cartPresenter as CartPresenterImpl).getItemPrice(cartItem, -1)
                if (tempCost > 0)
                    (fragment.binding.d as CartBinding).promotionItem?.price?.text = FormatUtils.formatPrice(tempCost * cartItem.attributes.quantity, true)
                else
                    (fragment.binding.d as CartBinding).promotionItem?.price?.text = AppManager.getInstance().getTranslations("free_caps")


                // Only items that must be customized or are combos get an edit button, handled by
                // CartItemClickListener with kind 4.
                if (cartItem.isMustBeCustomized() || cartItem.isCombo) {
                    // If promotionItem is null, the return leaves run here, so the remove button,
                    // quantity and notes are not set up.
                    val editButton = ((fragment.binding.d as CartBinding).promotionItem ?: return).editButton
                    ViewUtils.visible(editButton)
                    editButton.setOnClickListener(
                        CartItemClickListener(fragment, 4))
                }
                else
                    ViewUtils.hide(((fragment.binding.d as CartBinding).promotionItem ?: return).editButton)

                (fragment.binding.d as CartBinding).promotionItem?.removeButton?.setOnClickListener(
                    CartItemClickListener(fragment, 5))

                (fragment.binding.d as CartBinding).promotionItem?.quantity?.text = FormatUtils.localizeNumber(cartItem.attributes.quantity.toString())

                // When item notes are turned off in the app settings the notes area is hidden;
                // otherwise it shows the item's notes and a watcher with kind 6 bound to this
                // item.
                if (!AppManager.getInstance().appSettings.isCartItemsNotesEnabled)
                    (fragment.binding.d as CartBinding).promotionItem?.notesLayout?.visibility = View.GONE
                else {

                    (fragment.binding.d as CartBinding).promotionItem?.notes?.setText(cartItem.attributes.notes)

                    (fragment.binding.d as CartBinding).promotionItem?.notesLayout?.visibility = View.VISIBLE
                    (fragment.binding.d as CartBinding).promotionItem?.notes?.addTextChangedListener(ItemTextWatcher(cartItem,6))


                }

            }
            // Sets the banner image to a fixed height of 172 dp, converted to pixels and cropped
            // to fill.
            21 -> {
                val context = payload as Context
                val header = target as BannerBinding

                // applyDimension scales by display density. Example: density 2.0 gives 344 px, and
                // toInt drops any fraction.
                val deviceHeight: Int =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        172f,
                        context.resources.displayMetrics
                    ).toInt()

                header.ivBanner.scaleType = ImageView.ScaleType.CENTER_CROP
                val params: ViewGroup.LayoutParams = header.ivBanner.layoutParams
                params.height = deviceHeight
                // Assigning the params back makes the view request a new layout with the new
                // height.
                header.ivBanner.layoutParams = params
            }
            22 -> {
                // Forwards the JSON payment response to the activity's payment fragment.
                val activity = payload as PaymentActivity
                activity.paymentFragment.onPaymentResponse(target as JSONObject)
            }
            23 -> {
                val jobParameters = target as JobParameters?
                val service = payload as JobInfoSchedulerService

                // Reports the job as finished with needsReschedule false, so the scheduler does
                // not retry it.
                service.jobFinished(jobParameters, false)


            }
            24 -> {
                // Here the input is the target and the envelope the payload; both go to Y1.a_2.j
                // with an empty float array.
                val input = target as String
                val envelope = payload as String?
                Y1.a_2.j(envelope, input, FloatArray(0))
            }
            // Creates the preferences reference once; later runs keep the existing one, and a null
            // context leaves it unset.
            25 -> {
                val preferencesHolder = payload as Y5.v_2
                val context = target as Context?
                if (preferencesHolder.a == null && context != null) {
                    preferencesHolder.a = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE)
                }
            }
            // Runs ActionHandler with kind 11 on the host activity when it is a BaseActivity; a
            // detached fragment or another host type does nothing.
            26 -> {
                val fragment = payload as PromotionsFragment
                val data = target as String
                val fragmentActivity = fragment.activity
                if (fragmentActivity != null) {
                    val baseActivity = fragmentActivity as? BaseActivity
                    val action = ActionHandler(data, 11)
                    if (baseActivity != null) {
                        action.invoke(baseActivity)
                    }
                }
            }
            27 -> {
                // A null callback skips delivery; a null typeface with a non-null callback throws
                // NullPointerException at the !!.
                val callback = payload as ResourcesCompat.FontCallback?
                val result = target as Typeface?
                callback?.onFontRetrieved(result!!)
            }
            28 -> {
                // Both arguments are passed on as given, nulls included, to DispatchQueue.a.
                val subscriber = payload as DispatchQueue?
                val items = target as Runnable?
                DispatchQueue.a(subscriber, items)
            }
            else -> {
                // Taken for every kind not listed above; the fragment is the payload and the
                // address string the target.
                FullAddressFragment.onAddressResult(payload as FullAddressFragment, target as String)
            }

        }
    }
}
