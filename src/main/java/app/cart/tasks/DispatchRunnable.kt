/*
 * Runs one of many UI, network, billing, login, emoji, image and metrics jobs, chosen by an
 * integer code, with three untyped slots carrying that job's inputs. run() checks the code against
 * 0 through 27 and passes control to one private method. Any other code falls through to the web
 * login result handling at its end. Each method casts target, holder and data to the types it
 * needs. A caller must therefore pair the code with the matching argument order, or a
 * ClassCastException is thrown when the runnable executes.
 */
package app.cart.tasks

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsHolder
import billing.BillingWrapper
import billing.LegacyBillingWrapper
import billing.ModernBillingWrapper
import billing.ProductType
import billing.ProxyHandler
import billing.PurchaseHistoryHandler
import billing.PurchaseManager
import billing.PurchaseQueryTask
import billing.PurchaseTracker
import app.report.CartBinding
import bindings.ImageItemBinding
import bindingtasks.BindingTask
import app.ui.actions.ActivityDialogAction
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.perf.session.SessionManager
import com.ixravel.R
import com.ixravel.base.BaseActivity
import com.ixravel.cart.views.CartFragment
import com.ixravel.database.AppDatabase
import com.ixravel.database.entities.MenuCategoryEntity
import com.ixravel.database.entities.MenuItemEntity
import com.ixravel.main.MainActivity
import com.ixravel.newmenu.views.NewMenuFragment
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.newmenu.views.PopularNowFragment
import com.ixravel.order.views.OrderTypeFragment
import com.ixravel.popup.PopupFragment
import com.ixravel.ratings.views.RatingsBottomSheetDialogFragment
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Store
import com.ixravel.util.customviews.EmptyStateView
import com.ixravel.views.CenteringTabLayout
import common.ValuePair
import core.AppManager
import core.AppUtils
import core.AppSettings
import crashshield.CrashShield as CrashGuard
import deeplinks.DeepLinkHolder
import emojicallbacks.LoadCallback
import emojiconfig.DefaultEmojiConfig
import emojisupport.BackgroundEmojiLoader
import emojisupport.FontMetadataLoader
import emojisupport.LoaderCallback
import emojisupport.MetadataLoader
import helpers.AppHelpers
import helpers.SharedHelpers
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import intents.IntentProcessor
import itemnav.ItemNavigation
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Proxy
import java.util.concurrent.ThreadPoolExecutor
import layoutlisteners.OneShotLayoutListener
import logging.Logger
import login.LoginHandler
import login.LoginRequest
import login.WebLoginHandler
import com.google.android.gms.maps.model.MarkerOptions
import menuactions.MenuActivityAction
import menuactions.MenuTask
import menuadapters.CategoryAdapter
import menu.MenuPresenter
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import network.ExecutorCall
import retrofit2.Callback
import retrofit2.Response
import app.checkout.view.OrderPresenter
import orderpresenters.OrderView
import perfmetrics.AppState
import perfmetrics.GaugeRecord
import perfmetrics.MetricEnvelope
import perfmetrics.NetworkRecord
import perfproto.TraceMetricMessage
import perfsession.SessionRecord
import perftransport.MetricTransport
import prefs.PrefsUtil
import realtime.AuthManager
import realtime.StateWaiter
import sdkerrors.SdkException
import sdkerrors.ServiceException
import tabviews.TabSelectionListener
import com.google.android.gms.tasks.TaskCompletionSource
import viewutils.ViewUtils

/**
 * Holds the job code and its three inputs. What each slot means depends on taskId; for code 0, for
 * example, target is the ratings list, holder the MainActivity and data the order id string.
 */
class DispatchRunnable(
    val target: Any?,
    val holder: Any?,
    val data: Any?,
    val taskId: Int
): Runnable {

    /**
     * The secondary constructors only reorder their arguments into the primary one. This one takes
     * the code first. The next one fixes the code at 3 for a new-menu success given the activity,
     * fragment and category list. The last one takes a list and a Serializable.
     */
    constructor(taskId: Int, target: Any?, holder: Any?, data: String?) : this(target, holder, data, taskId)
    constructor(holder: BaseActivity?, data: NewMenuFragment?, target: ArrayList<*>?) : this(target, holder, data, 3)
    constructor(holder: Any?, target: ArrayList<*>?, data: Serializable?, taskId: Int) : this(target, holder, data, taskId)

    /**
     * Dispatches on taskId and returns right after each match, so exactly one job runs per call.
     */
    override fun run() {
        if (taskId == 0) {
            doRatings()
            return
        }

        if (taskId == 1) {
            callbackSuccess()
            return
        }

        if (taskId == 2) {
            callbackOnFailure()
            return
        }

        if (taskId ==3) {
            doNewMenuSuccess()
            return
        }

        if (taskId ==4) {
            doOnMenuFailure()
            return
        }

        if (taskId ==5) {
            doOnCategoryFailure()
            return
        }

        if (taskId ==6) {
            openItemBottomSheet()
            return
        }

        if (taskId ==7) {
            openItemWithCheck()
            return
        }

        if (taskId ==8) {
            openItemWithNavArgs()
            return
        }

        if (taskId ==9) {
            checkCartItemsAvailability()
            return
        }

        if (taskId ==10) {
            nextMenuFragment()
            return
        }

        if (taskId ==11) {
            showImage()
            return
        }

        if (taskId ==12) {
            handleEarnedPoints()
            return
        }

        if (taskId ==13) {
            doOnStoresSuccess()
            return
        }

        if (taskId == 14) {
            queryPurchaseHistory()
            return
        }

        if (taskId == 15) {
            callListener()
            return
        }

        if (taskId == 16) {
            callListeners()
            return
        }

        if (taskId == 17) {
            processIntent()
            return
        }

        if (taskId == 18) {
            updateCartBinding()
            return
        }

        if (taskId == 19) {
            initEmojiCompat()
            return
        }

        if (taskId == 20) {
            setMainImage()
            return
        }

        if (taskId == 21) {
            awaitConnection()
            return
        }

        if (taskId == 22) {
            showPopUp()
            return
        }

        if (taskId == 23) {
            startSessionRunnable()
            return
        }

        if (taskId == 24) {
            sendTaskFirst()
            return
        }

        if (taskId == 25) {
            sendTaskSecond()
            return
        }

        if (taskId == 26) {
            sendTaskThird()
            return
        }

        if (taskId == 27) {
            loginOrAuthorize()
            return
        }

        // Any code outside 0 to 27 is treated as a web login result. The result is handled and
        // success is reported. If handleResult throws, onSuccess is skipped and onError is called
        // with the same request.
        val authorizationHelper = target as WebLoginHandler
        val response = holder as LoginRequest?
        val options : Bundle? = data as Bundle?

        try {
            authorizationHelper.handleResult(response, options)
            authorizationHelper.onSuccess(response, options)
        } catch (e: ServiceException) {
            // A ServiceException carries a request error whose type, message and numeric code
            // (sent as text) go to onError. A plain SdkException supplies only its message, with
            // type and code passed as null.
            val ex = e.requestError
            authorizationHelper.onError(response, ex.type, ex.message(), ex.code.toString())
        } catch (e: SdkException) {
            authorizationHelper.onError(response, null, e.message, null)
        }
    }

    // ------------------------ TASKS ----------------------
    private fun doRatings() {
        // Shows the rating bottom sheet for the order id in data on the MainActivity. The
        // fragment's own ratings list is emptied and refilled from target before show, so earlier
        // entries never carry over. The unchecked cast to Collection<Nothing> only satisfies
        // addAll's generic signature; the elements are copied as they are. Any exception,
        // including a failed cast, is printed and the method returns.
        val ratingsArray = target as ArrayList<*>
        val activity = holder as MainActivity
        val id = data as String
        try {
            val listener = RatingsCallback(activity, id)
            val rateOrderFragment = RatingsBottomSheetDialogFragment()
            rateOrderFragment.listener = listener
            val ratings = rateOrderFragment.ratings
            ratings.clear()
            @Suppress("UNCHECKED_CAST")
            ratings.addAll(ratingsArray as Collection<Nothing>)
            rateOrderFragment.show(activity.supportFragmentManager, "RatingsBottomSheetDialogFragment")
            rateOrderFragment.dialog?.setOnDismissListener(RatingsDismissListener())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun callbackSuccess() {
        // Target is a pair whose second value is the executor-wrapped call, and the callback
        // receives that wrapper rather than its delegate. If the delegate reports cancelled at
        // this point, the callback gets an IOException("Canceled") failure instead of the
        // response. A cancelled call therefore never reports success.
        val call = (target as ValuePair).second as ExecutorCall<Any?>
        val isCanceled = call.delegate.isCanceled()
        val callback = holder as Callback<Any?>
        if (isCanceled)
            callback.onFailure(call, IOException("Canceled"))
        else
            callback.onResponse(call, data as Response<Any?>)
    }

    private fun callbackOnFailure() {
        // Passes the throwable in data straight to onFailure with the same wrapped call, with no
        // cancellation check.
        val call = (target as ValuePair).second as ExecutorCall<Any?>
        (holder as Callback<Any?>).onFailure(call, data as Throwable)
    }

    private fun doNewMenuSuccess() {
        // Applies a freshly loaded category list to the menu fragment. It rebuilds the tabs,
        // resets the category adapter, restores or resets the selected category, runs the slider
        // and deep-link openings, and clears the loading flags. The counter is both the tab index
        // and the index into tabCardViews, so cards line up with categories by position.
        var buttonViewIDCounter = 0
            val fragment = data as NewMenuFragment
            @Suppress("UNCHECKED_CAST")
            val categories = target as ArrayList<MenuCategory>
            val baseActivity = holder as BaseActivity
            baseActivity.dismissDialogs()

            val previousMenuCategories = fragment.previousMenuCategories
            // On the first load the empty previous list is seeded with the new categories. The
            // size comparison further down then matches, so the old position is restored instead
            // of the list being replaced.
            if (fragment.isFirstLoad && previousMenuCategories.isEmpty()) {
                previousMenuCategories.addAll(categories)
            }
            try {
                // Tab views are rebuilt only while the fragment is attached to an activity. All
                // old cards and tabs are removed first, so indices start again at zero.
                if (fragment.activity != null) {
                    val buttonViewList = fragment.tabCardViews
                    buttonViewList.clear()
                    (fragment.binding.tabLayout as CenteringTabLayout).removeAllTabs()
                    for (category in categories) {
                        // createCategoryTab returns a pair: the first value is the tab's custom
                        // view and the second its CardView. The third argument is true only for
                        // the tab matching selectedTabIndex. With selectedTabIndex 2 and four
                        // categories, for example, only the call with counter 2 passes true.
                        val view = fragment.createCategoryTab(
                            buttonViewIDCounter,
                            category,
                            buttonViewIDCounter == fragment.selectedTabIndex
                        )
                        buttonViewList.add(buttonViewIDCounter, view.second as CardView)
                        val tab = (fragment.binding.tabLayout as CenteringTabLayout).newTab()
                        tab.customView = view.first as View
                        tab.view.requestLayout()

                        val tabLayout: TabLayout = fragment.binding.tabLayout as CenteringTabLayout
                        // Only the first tab added is selected on add, because tabCount is zero
                        // only at that point.
                        tabLayout.addTab(tab, tabLayout.tabCount == 0)

                        buttonViewIDCounter++
                    }
                }

                (fragment.binding.tabLayout as CenteringTabLayout).addOnTabSelectedListener(TabSelectionListener(fragment, 1))
        }catch(ex:Exception){
            // A failure while building tabs is printed and does not stop the adapter and selection
            // updates below.
            ex.printStackTrace()
        }

            // The adapter's selection is cleared before the new array is set. notifyDataSetChanged
            // then redraws every row, since the whole list changed.
            val adapter = fragment.categoryAdapter.value as CategoryAdapter
            val menuCategories = categories.toTypedArray()
            adapter.selection.clear()
            adapter.menuCategories = menuCategories
            adapter.notifyDataSetChanged()

            // A list of the same size is treated as the same menu. The saved oldPosition becomes
            // current, and its category id, read from the previous list, becomes selected; an
            // out-of-range position such as -1 clears the selection. A list of a different size
            // replaces the previous list and leaves the selection as it was. Example: previous 6
            // and new 6 with oldPosition 3 selects previous[3].id, while previous 6 and new 4
            // copies the four new categories in.
            if (previousMenuCategories.size == categories.size) {

                fragment.currentPosition = fragment.oldPosition
                if (fragment.currentPosition >= 0 && fragment.currentPosition < previousMenuCategories.size) {
                    fragment.selectedCategoryId = previousMenuCategories[fragment.currentPosition].id
                    previousMenuCategories[fragment.currentPosition].getName("en-us")
                } else {
                    fragment.selectedCategoryId = ""
                }
            } else {
                previousMenuCategories.clear()
                previousMenuCategories.addAll(categories)
            }
            var i = 0
            while (i < categories.size) {
                if (categories[i].id == fragment.selectedCategoryId) {
                    val categoryID = categories.indexOf(categories[i])
                    break
                }
                i++
            }

            // a category chosen from the slider is opened once and then cleared
            val sliderMenuCategory = AppManager.getInstance().preferences.getString("SliderMenuCategory", "")
            if (!sliderMenuCategory.isNullOrEmpty()) {
                val presenter = fragment.menuPresenter
                (presenter as MenuPresenter).loadSliderCategory(
                    AppManager.getInstance().preferences.getString("SliderMenuCategory", "")
                )
                PrefsUtil.putString(
                    AppManager.getInstance().preferences,
                    "SliderMenuCategory", ""
                )
            }

            val activity = fragment.activity
            if (activity != null) {
                // The menu activity action with mode 2 runs only if the host is a BaseActivity;
                // any other host skips it without error.
                val action = MenuActivityAction(fragment, 2)
                val menuActivity = activity as? BaseActivity
                if (menuActivity != null) {
                    action.invoke(menuActivity)
                }
            }
            fragment.isMenuLoading = false
            fragment.isCategoryLoading = false

            // MenuTask mode 1 is posted to the main looper to run 100 ms later rather than
            // immediately. The failure path schedules the same step, so both outcomes end with it.
            Handler(Looper.getMainLooper()).postDelayed(MenuTask(fragment, 1), 100L)

            val deepLink = DeepLinkHolder.sDeepLink

            // With no pending deep link, a category requested earlier through pendingCategoryId is
            // opened, and the request is cleared so it fires once. A deep link containing
            // "categories" opens a category, and one containing "items" opens a menu item, both
            // using sDeepLinkId; both holder fields are then blanked. A link containing neither
            // word returns here and keeps its holder values.
            if (deepLink.isEmpty()) {
               if (fragment.pendingCategoryId != "") {
                   fragment.openCategory(fragment.pendingCategoryId)
                   fragment.pendingCategoryId = ""
               }

            } else {
                if (DeepLinkHolder.sDeepLink.contains("categories", false)) {
                    fragment.openCategory(DeepLinkHolder.sDeepLinkId)
                } else {
                    if (!DeepLinkHolder.sDeepLink.contains("items", false)) {
                        return
                    }
                    fragment.openMenuItem(DeepLinkHolder.sDeepLinkId)
                }
                DeepLinkHolder.sDeepLink = ""
                DeepLinkHolder.sDeepLinkId = ""
            }
            return
    }

    private fun doOnMenuFailure() {
        // Schedules the same delayed MenuTask as a successful load. It then closes dialogs and
        // shows the error text from data in an alert with an empty title.
        val fragment = target as NewMenuFragment
        val errorMessage = data as String
        Handler(Looper.getMainLooper()).postDelayed(MenuTask(fragment, 1), 100L)
        val activity = holder as BaseActivity
        activity.dismissDialogs()
        activity.showAlertDialog("", errorMessage)
    }

    private fun doOnCategoryFailure() {
        // Hides the home page fragment's progress, dismisses dialogs and shows the error from data
        // in an alert with an empty title.
        val fragment = target as NewMenuHomePageFragment
        val errorMessage = data as String
        fragment.hideProgress()
        val activity = holder as MainActivity
        activity.dismissDialogs()
        activity.showAlertDialog("", errorMessage)
    }

    private fun openItemBottomSheet() {
        // Opens the item screen from the home fragment, with holder as the item id and data as the
        // category id.
        val fragment = target as NewMenuHomePageFragment
        val categoryId = data as String
        val itemId = holder as String

        // the list of screens is empty, so "view_item" is never logged here
        val screens = emptyList<Any?>()
        if (HashSet(screens).contains(AppUtils.getCurrentScreenName())) {
            val eventLogger = AnalyticsHolder.logger
            if (eventLogger != null && !eventLogger.isDisabled()) {
                eventLogger.logEvent(null, "view_item")
            }
        }

        // Navigation happens only when the current destination defines the home-to-item action and
        // that action's target id exists in the enclosing graph. NavController.navigate throws
        // IllegalArgumentException otherwise, for example when a second tap arrives after the
        // screen has already changed.
        val navController = NavHostFragment.findNavController(fragment)
        if (navController != null) {
            val currentDestination = navController.currentDestination
            if (currentDestination != null) {
                val action = currentDestination.getAction(R.id.action_homeFragment_to_newMenuItemFragment)
                if (action != null) {
                    // A graph is its own search scope, while a plain destination is searched for
                    // in its parent graph.
                    val destination = if (currentDestination is NavGraph) currentDestination else currentDestination.parent
                    val destinationId = action.destinationId
                    if (destinationId != 0 && destination != null && destination.findNode(
                            destinationId
                        ) != null
                    ) {
                        val args = Bundle()
                        args.putString("menu_category_id", categoryId)
                        args.putString("menu_item_id", itemId)
                        // The bundle keys must match the ones the item destination reads. The
                        // fixed values give no cart line position and leave the promo, edit and
                        // upsell flags off.
                        args.putInt("cart_menu_item_position", -1)
                        args.putBoolean("is_promo", false)
                        args.putBoolean("is_edit", false)
                        args.putBoolean("from_upsell", false)
                        navController.navigate(R.id.action_homeFragment_to_newMenuItemFragment, args, null)
                    }
                }

            }
        }
    }

    private fun openItemWithCheck() {
        // Uses the same guarded navigation as the home path, but from the popular-now screen. Its
        // arguments are built by ItemNavigation from the MenuCategory in holder and the MenuItem
        // in data.
        val fragment = target as PopularNowFragment

        // the list of screens is empty, so "view_item" is never logged here
        val screens = emptyList<Any?>()
        if (HashSet(screens).contains(AppUtils.getCurrentScreenName())) {
            val eventLogger = AnalyticsHolder.logger
            if (eventLogger != null && !eventLogger.isDisabled()) {
                eventLogger.logEvent(null, "view_item")
            }
        }

        val navController = NavHostFragment.findNavController(fragment)
        val category = holder as MenuCategory
        val item = data as MenuItem
        val gto = ItemNavigation.toItemFragment(category.id, item.id)
        if (navController != null) {
            val currentDestination = navController.currentDestination
            if (currentDestination != null) {
                val action =
                    currentDestination.getAction(R.id.action_popularNowFragment_to_itemFragment2)
                if (action != null) {
                    val destination =
                        if (currentDestination is NavGraph) currentDestination else currentDestination.parent
                    val destinationId = action.destinationId
                    if (destinationId != 0 && destination != null && destination.findNode(
                            destinationId
                        ) != null
                    ) {
                        navController.navigate(
                            R.id.action_popularNowFragment_to_itemFragment2,
                            gto.toBundle(),
                            null
                        )
                    }
                }
            }
        }
    }

    private fun openItemWithNavArgs() {
        // Takes the category id in data and the item id in holder as strings and skips the
        // view_item analytics check. The navigation guard is the same as in openItemWithCheck.
        val fragment = target as PopularNowFragment
        val menuCategoryId = data as String
        val menuItemId = holder as String

        val navController = NavHostFragment.findNavController(fragment)
        val gto = ItemNavigation.toItemFragment(menuCategoryId, menuItemId)
        if (navController != null) {
            val currentDestination = navController.currentDestination
            if (currentDestination != null) {
                val action =
                    currentDestination.getAction(R.id.action_popularNowFragment_to_itemFragment2)
                if (action != null) {
                    val destination =
                        if (currentDestination is NavGraph) currentDestination else currentDestination.parent
                    val destinationId = action.destinationId
                    if (destinationId != 0 && destination != null && destination.findNode(
                            destinationId
                        ) != null
                    ) {
                        navController.navigate(
                            R.id.action_popularNowFragment_to_itemFragment2,
                            gto.toBundle(),
                            null
                        )
                    }
                }
            }
        }
    }

    private fun checkCartItemsAvailability() {
        // Marks cart items that cannot be ordered at the store in data under the current menu and
        // order type. It then either shows those items or moves on to the delivery or general
        // order step. Items are looked up in the local database by menu id and item id. Promotions
        // and items missing from the database are never marked.
        val presenter = holder as OrderPresenter
        val storeId = data as String
        val menuId = AppManager.getInstance().getCurrentMenu().id
        val database = AppDatabase.getInstance()
        val unavailableItems = presenter.unavailableItems
        // Marks go into the presenter's own unavailableItems map, keyed by item id, which is not
        // cleared here. Entries already in it also count in the check below, and a repeated id
        // just overwrites its entry.
        for (element in target as ArrayList<*>) {
            val item = element as MenuItem
            if (!item.isPromotion) {
                val entity = database.menuItemDao().findItem(menuId, item.id)
                if (entity != null) {
                    val categoryEntity = database.menuCategoryDao().findCategory(menuId, entity.menuCategoryId)
                    // An item whose category excludes the store is marked and skipped without
                    // checking the item's own flags.
                    if (categoryEntity != null && MenuCategoryEntity.toDomain(categoryEntity)
                            .excludedLocations.contains(storeId)
                    ) {
                        unavailableItems.put(item.id, item)
                        continue
                    }
                    val menuItem = MenuItemEntity.toDomain(entity)
                    // Under DELIVERY the item must not have disableForDelivery 1. Under PICKUP,
                    // DINE_IN or CURBSIDE it must not have disableForPickup 1, and other order
                    // types ignore that flag. In every case the store id must be in neither
                    // excludedLocations nor outOfStockLocations. Example: a PICKUP order with
                    // disableForPickup 1 gives false || false, so the item is marked. Under
                    // DELIVERY with disableForDelivery 0, the same item stays available unless the
                    // store is excluded or out of stock.
                    val isAvailable = (if (AppManager.getInstance().getOrderType() == OrderType.DELIVERY)
                        menuItem.disableForDelivery != 1
                    else (AppManager.getInstance().getOrderType() != OrderType.PICKUP
                            && AppManager.getInstance().getOrderType() != OrderType.DINE_IN
                            && AppManager.getInstance().getOrderType() != OrderType.CURBSIDE)
                            || menuItem.disableForPickup != 1)
                            && !menuItem.excludedLocations.contains(storeId)
                            && !menuItem.outOfStockLocations.contains(storeId)
                    if (!isAvailable) {
                        unavailableItems.put(item.id, item)
                    }
                }
            }
        }
        // Any mark stops the flow and shows the list. Otherwise DELIVERY continues with the
        // delivery step and every other type with continueOrder.
        if (unavailableItems.size > 0) {
            (presenter.view as OrderView).showUnavailableItems()
        } else if (AppManager.getInstance().getOrderType() == OrderType.DELIVERY) {
            presenter.continueDelivery()
        } else {
            presenter.continueOrder()
        }
    }


    private fun handleEarnedPoints() {
        // Shows the points dialog on the activity in target, passing data as the second argument
        // and holder as the third, both as nullable strings.
        val context = target as FragmentActivity
        AppUtils.showPointsDialog(context, data as String?, holder as String?)
    }

    private fun queryPurchaseHistory() {
        // Target is a Kotlin Ref.ObjectRef, the box Kotlin uses for a captured var, so the billing
        // wrapper is read from it when the job runs. The subscription history query runs only
        // while CrashGuard does not report PurchaseManager as crashing. Any throwable is handed to
        // CrashGuard instead of propagating.
        val billingRef = target as kotlin.jvm.internal.Ref.ObjectRef<*>
        val tracker = holder as PurchaseTracker?
        val context = data as Context?

        if (!CrashGuard.isCrashing(PurchaseManager::class.java)) {
            try {
                (billingRef.element as BillingWrapper).queryPurchaseHistory(
                    ProductType.SUBS,
                    PurchaseQueryTask(tracker, context, 1)
                )
            } catch (t: Throwable) {
                CrashGuard.handleThrowable(t, PurchaseManager::class.java)
            }
        }
    }

    private fun doOnStoresSuccess() {
        // Shows store results on the order-type screen. It picks the list adapter for the current
        // mode, redraws the map markers, applies a pending or current store selection, and reveals
        // the list. Target holds the pickup stores and data the curbside or search stores. Which
        // of them feeds the markers follows the adapter choice.
        val fragment = holder as OrderTypeFragment
        val pickupStores = target as ArrayList<*>
        val curbsideStores = data as ArrayList<*>
        val filteredStoreList = ArrayList<Store>()
        var stores: ArrayList<*> = pickupStores
        // Plain pickup mode, with neither curbside nor searching, uses the pickup adapter and
        // target. Curbside with the presenter in curbside mode uses the curbside adapter and data.
        // Searching uses the search adapter and data, and auto-selects when the presenter has
        // exactly one filtered store. Curbside without curbside mode and without searching keeps
        // the current adapter and uses an empty list for markers, so old markers are removed and
        // none are added.
        if (!fragment.isCurbsideSelected && !fragment.isSearching) {
            fragment.pickupAdapter?.notifyDataSetChanged()
            (fragment.binding.storesList as RecyclerView).adapter = fragment.pickupAdapter
        } else {
            if (fragment.isCurbsideSelected && (fragment.orderPresenter as OrderPresenter).isCurbsideMode) {
                fragment.curbsideAdapter?.notifyDataSetChanged()
                (fragment.binding.storesList as RecyclerView).adapter = fragment.curbsideAdapter
                stores = curbsideStores
            } else {
                if (fragment.isSearching) {
                    fragment.searchAdapter?.notifyDataSetChanged()
                    if ((fragment.orderPresenter as OrderPresenter).filteredStores.size == 1) {
                        fragment.searchAdapter?.selectItem(0)
                        fragment.selectFirstStore()
                    }
                    (fragment.binding.storesList as RecyclerView).adapter = fragment.searchAdapter
                    stores = curbsideStores
                } else {
                    stores = filteredStoreList
                }
            }
        }
        // add markers for the map
        if (fragment.map != null) {
            // Old markers are removed from the map and the list is cleared before new ones are
            // added, so markers do not pile up across repeated results.
            val storeMarkers = fragment.storeMarkers
            if (storeMarkers.isNotEmpty()) {
                for (marker in storeMarkers) {
                    marker?.remove()
                }
                storeMarkers.clear()
            }

            for (i in 0 until stores.size) {

                // Each entry must be a Store with non-null lat and lng. A null coordinate throws
                // at the !! operator, and that is not caught here.
                val storeToAddToMap = stores[i] as Store
                val markerOptions = MarkerOptions()
                // The title and the tag are both the store's index as text; the third store, for
                // example, gets "2". A marker therefore maps back to its position in the list used
                // here.
                markerOptions.title = i.toString()

                // Setting latitude and longitude for the marker
                markerOptions.position = LatLng(
                    storeToAddToMap.attributes.lat!!.toDouble(),
                    storeToAddToMap.attributes.lng!!.toDouble()
                )

                try {
                    val activity = fragment.activity
                    if (activity != null) {
                        // An icon lookup failure is printed, and the marker keeps the default
                        // icon.
                        val bitmapDescriptor = AppUtils.getMarkerIcon(activity, R.drawable.marker_map)
                        if (bitmapDescriptor != null) {
                            markerOptions.icon = bitmapDescriptor
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Setting marker anchor points (x, y)
                //The x, y percentages from the left-top of the image
                markerOptions.anchorU = 0.5f
                // With U at 0.5 and V at 1.0, the bottom centre of the icon sits on the store's
                // coordinates.
                markerOptions.anchorV = 1.0f

                val marker = fragment.map?.addMarker(markerOptions)

                // Under DELIVERY the markers are added but hidden.
                marker?.setVisible(AppManager.getInstance().getOrderType() != OrderType.DELIVERY)
                marker?.setTag(i.toString())
                storeMarkers.add(marker)
            }
        }

        // A pending selection uses pendingStoreId, falling back to the current store's id when a
        // store is set. The id is looked up in the curbside or filtered list that matches the
        // presenter mode; a result of -1 or a null list selects nothing. The pending flag and id
        // are reset whether or not a store was found, so the request is tried once.
        if (fragment.hasPendingStoreSelection) {
            var inputtedStoreId = fragment.pendingStoreId

            if (inputtedStoreId.isEmpty()) {
                inputtedStoreId =
                    if (AppManager.getInstance().getStore() != null) AppManager.getCurrentStoreId().orEmpty() else ""
            }

            if (inputtedStoreId.isNotEmpty()) {

                val presenter = fragment.orderPresenter as OrderPresenter
                val adapterPosition =
                    presenter.findStorePosition(inputtedStoreId, false, presenter.isCurbsideMode)

                val currentPresenter = fragment.orderPresenter as OrderPresenter
                val list = if (currentPresenter.isCurbsideMode) currentPresenter.filteredCurbsideStores
                else currentPresenter.filteredStores
                if (list != null) {
                    val store: Store? = if (adapterPosition != -1) list[adapterPosition] as Store else null
                    if (store != null) {
                        fragment.selectStore(adapterPosition, store, true)
                    }
                }
            }
            fragment.hasPendingStoreSelection = false
            fragment.pendingStoreId = ""
        } else if ((!fragment.isDeliverySelected && AppManager.getInstance()
                .getOrderType() == OrderType.PICKUP || AppManager.getInstance()
                .getOrderType() == OrderType.DINE_IN || AppManager.getInstance()
                .getOrderType() == OrderType.CURBSIDE) && AppManager.getInstance()
                .getStore() != null
        ) {
            // Without a pending selection, the current store is reselected from allStores. Because
            // && binds tighter than ||, the isDeliverySelected check applies only to PICKUP. A
            // DINE_IN or CURBSIDE order reselects even when delivery is selected, as long as a
            // store is set.
            val presenter = fragment.orderPresenter as OrderPresenter
            val storeID =
                AppManager.getCurrentStoreId()
            val adapterPosition =
                presenter.findStorePosition(storeID, true, false)
            val allStores = (fragment.orderPresenter as OrderPresenter).allStores
            if (allStores != null) {
                val store: Store? = if (adapterPosition != -1) allStores[adapterPosition] as Store else null
                if (store != null) {
                    fragment.selectStore(adapterPosition, store, true)
                }
            }
        }
        val binding = fragment.binding
        ViewUtils.hide(binding.emptyStateView as EmptyStateView)
        val storesList = binding.storesList as RecyclerView
        ViewUtils.visible(storesList)
        // BindingTask code 13 is handed to a OneShotLayoutListener registered on the list's view
        // tree observer. It is triggered by a layout pass of the now visible list rather than run
        // here.
        val layoutTask = BindingTask(13, binding, fragment)
        val onGlobalLayoutListener =
            OneShotLayoutListener(
                layoutTask,
                storesList
            )
        storesList.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    private fun updateCartBinding() {
        // Switches the cart's promo area to its applied state. Data is the applied code text and
        // holder the discount amount text. Dialog action 1 with 15 runs first, and only when the
        // host activity is a BaseActivity. The input is then filled, disabled and hidden, and the
        // applied text and layout are shown.
        val fragment = target as CartFragment
        val previousText = data as String?
        val priceRemaining = holder as String?

        val activity = fragment.activity
        if (activity != null) {
            val callback = ActivityDialogAction(1, 15)
            val baseActivity = activity as? BaseActivity
            if (baseActivity != null) {
                callback.invoke(baseActivity)
            }
        }
        (fragment.binding.d as CartBinding).promoCodeInput.setText(previousText)
        (fragment.binding.d as CartBinding).promoCodeInput.isEnabled = false
        (fragment.binding.d as CartBinding).promoCodeInput.visibility = View.GONE
        (fragment.binding.d as CartBinding).promoAppliedText.visibility = View.VISIBLE
        (fragment.binding.d as CartBinding).promoAppliedText.text = previousText
        (fragment.binding.d as CartBinding).promoDiscountAmount.text = priceRemaining
        (fragment.binding.d as CartBinding).promoAppliedLayout.visibility = View.VISIBLE
        // The Elvis return skips the translated label when the remove button is absent; every
        // other field has already been set.
        AppHelpers.setTranslatedText("remove", "Remove", (fragment.binding.d as CartBinding).removePromoButton ?: return)
    }

    private fun initEmojiCompat() {
        // Loads emoji font metadata on the executor in data and reports to the callback in holder.
        // The executor is assigned to the metadata loader while holding the loader's lock. A
        // missing font provider is turned into a RuntimeException so that it takes the same
        // failure path: the callback gets onFailed and the executor is shut down.
        val emojiLoader = target as BackgroundEmojiLoader
        val initCallback = holder as LoadCallback
        val executor = data as ThreadPoolExecutor
        try {
            val provider = DefaultEmojiConfig.create(emojiLoader.context)
                ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
            val metadataLoader = provider.metadataLoader as FontMetadataLoader
            synchronized(metadataLoader.lock) {
                metadataLoader.executor = executor
            }
            (provider.metadataLoader as MetadataLoader).load(LoaderCallback(
                initCallback,
                executor
            ))
        } catch (t: Throwable) {
            initCallback.onFailed(t)
            executor.shutdown()
        }
    }

    private fun setMainImage() {
        // Sizes the item image view for the bitmap and then shows it. Wide images, with
        // width/height of at least 1.6, are center-cropped at a fixed height of 172 dp. Other
        // images are stretched with FIT_XY to a height that keeps the bitmap's ratio at the view
        // width. Any image whose height is at least its width has a ratio of at most 1, so the
        // branch turns only on the ratio.
        val original = target as Bitmap
        val imageHolder = holder as ImageItemBinding
        val context = data as Context
        val originalHeight = original.height
        val originalWidth = original.width

        val isHeightGreater = originalHeight >= originalWidth
        val aspectRatio = originalWidth.toFloat() / originalHeight.toFloat()
        val isNearSquare = aspectRatio < 1.6f

        val imageView = imageHolder.image
        // Before layout the view width is 0, so the full screen width in pixels is used instead.
        val imageMaxWidth = imageView.width.takeIf { it > 0 }
            ?: Resources.getSystem().displayMetrics.widthPixels

        if (!isHeightGreater && !isNearSquare) {

            //center crop
            val tallLimit = 172f
            // The 172 dp height is converted to pixels for the screen density, giving 516 px at
            // density 3.
            val tallLimitPixel =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tallLimit, context.resources.displayMetrics).toInt()

            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val layoutParams = imageView.layoutParams
            layoutParams.height = tallLimitPixel
            imageView.layoutParams = layoutParams
        } else {
            //fit xy


            imageView.scaleType = ImageView.ScaleType.FIT_XY
            val layoutParams = imageView.layoutParams
            // Example: an 800x600 bitmap has a ratio of 1.33, so in a 1080 px wide view the height
            // becomes 600/800*1080 = 810 px. A 1200x600 bitmap has a ratio of 2.0 and takes the
            // crop branch instead.
            layoutParams.height = (originalHeight.toFloat() / originalWidth * imageMaxWidth).toInt()
            imageView.layoutParams = layoutParams
        }

        imageView.setImageBitmap(original)
    }

    private fun awaitConnection() {
        // Loops on StateWaiter.waitForChange until the auth connection leaves the connecting
        // states. It then reports once to the listener, with the last change reason on failure,
        // and closes the waiter.
        val authManager = target as AuthManager
        val waiter = holder as StateWaiter
        val listener = data as AuthUpdateListener

        var waitingForConnected = true
        while (waitingForConnected) {
            val reason = StateWaiter.waitForChange(waiter)
            val state = authManager.connection.state
            // 2: connected, 1 and 3: still connecting, anything else: failed
            when (state.ordinal) {
                2 -> {
                    listener.onUpdate(true, null)
                    Logger.log("Z9.n", "onAuthUpdated: got connected")
                }
                1, 3 -> {
                    Logger.log("Z9.n", "onAuthUpdated: $state")
                    // continue skips the flag reset, so the loop waits for the next change.
                    continue
                }
                else -> {
                    Logger.log("Z9.n", "onAuthUpdated: throwing exception")
                    listener.onUpdate(false, reason)
                }
            }
            // Reached only after a connected or failed report, which ends the loop. The waiter is
            // closed after either outcome.
            waitingForConnected = false
        }
        StateWaiter.close(waiter)
    }

    private fun processIntent() {
        // The finally block completes the task source with a null result even when handleIntent
        // throws, so whatever waits on its task is released. The exception still propagates out of
        // run.
        val intent = holder as Intent?
        val callback = data as TaskCompletionSource<Any?>
        val self = target as IntentProcessor

        try {
            self.handleIntent(intent)
        } finally {
            callback.setResult(null)
        }
    }

    private fun callListeners() {
        // Queries purchases through a billing client reached only by reflection. The listener is a
        // dynamic proxy of the wrapper's listener interface, and its calls go to ProxyHandler with
        // the product type, the callback and mode 1. Nothing runs while CrashGuard flags
        // ModernBillingWrapper, and each throwable goes to CrashGuard instead of out of run.
        val wrapper = target as ModernBillingWrapper
        val productType = holder as ProductType
        val callback = data as Runnable?

        if (!CrashGuard.isCrashing(ModernBillingWrapper::class.java)) {
            try {
                val listenerClass = wrapper.listenerClass
                val listener = Proxy.newProxyInstance(
                    listenerClass.classLoader,
                    arrayOf(listenerClass),
                    ProxyHandler(
                        wrapper,
                        arrayOf<Any?>(productType, callback),
                        1
                    )
                )
                val clientClass = wrapper.clientClass
                val queryMethod = wrapper.queryMethod

                // Client lookup and params building are each guarded by CrashGuard for this
                // wrapper instance. A failure there leaves that value null, and the query call
                // below is still made with it.
                var billingClient: Any? = null
                if (!CrashGuard.isCrashing(wrapper)) {
                    try {
                        billingClient = wrapper.billingClient
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(t, wrapper)
                    }
                }

                val builderClass = wrapper.builderClass
                var params: Any? = null
                if (!CrashGuard.isCrashing(wrapper)) {
                    try {
                        // The query params come from a reflective builder chain. A static
                        // newBuilder is called on the params class, hence the null receiver; the
                        // product type string is then set, and build is called.
                        val builder = SharedHelpers.invokeMethod(
                            wrapper.paramsClass,
                            wrapper.newBuilderMethod,
                            null
                        )
                        val typedBuilder = SharedHelpers.invokeMethod(
                            builderClass,
                            wrapper.setProductTypeMethod,
                            builder,
                            productType.type
                        )
                        params = SharedHelpers.invokeMethod(
                            builderClass,
                            wrapper.buildMethod,
                            typedBuilder
                        )
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(t, wrapper)
                    }
                }

                SharedHelpers.invokeMethod(
                    clientClass,
                    queryMethod,
                    billingClient,
                    params,
                    listener
                )

            } catch (t: Throwable) {
                CrashGuard.handleThrowable(t, ModernBillingWrapper::class.java)
            }
        }
    }

    private fun callListener() {
        // Runs the same query in its legacy form. The proxy forwards to PurchaseHistoryHandler,
        // and the product type string is passed straight to the query method instead of a params
        // object.
        val wrapper = target as LegacyBillingWrapper
        val productType = holder as ProductType
        val callback = data as Runnable?

        if (!CrashGuard.isCrashing(LegacyBillingWrapper::class.java)) {
            try {
                val listenerClass = wrapper.listenerClass
                val listener = Proxy.newProxyInstance(
                    listenerClass.classLoader,
                    arrayOf(listenerClass),
                    PurchaseHistoryHandler(
                        wrapper,
                        productType,
                        callback
                    ))
                val clientClass = wrapper.clientClass
                val queryMethod = wrapper.queryMethod

                var billingClient: Any? = null
                if (!CrashGuard.isCrashing(wrapper)) {
                    try {
                        billingClient = wrapper.billingClient
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(t, wrapper)
                    }
                }

                SharedHelpers.invokeMethod(
                    clientClass,
                    queryMethod,
                    billingClient,
                    productType.type,
                    listener
                )

            } catch (t: Throwable) {
                CrashGuard.handleThrowable(t, LegacyBillingWrapper::class.java)
            }
        }
    }

    private fun loginOrAuthorize() {
        // Processes the login result, then finishes with the options and no error. An SdkException
        // from either step finishes instead with null options and the exception.
        val helper = target as LoginHandler
        val response = holder as LoginRequest?
        val options  = data as Bundle?

    try {
        helper.processResult(response, options)
        helper.finishWithResult(response, options, null)
    } catch (e: SdkException) {
        helper.finishWithResult(response, null, e)
    }
    }

    private fun showPopUp() {
        // Shows the popup for the company id in data on the context in target, passing the
        // PopupFragment from holder, which may be null.
        val companyId = data as String?
        val fragment = holder as PopupFragment?

        PopupFragment.showPopup(target as Context?, companyId, fragment)
    }

    private fun startSessionRunnable() {
        SessionManager.b(target as SessionManager?, holder as Context?, data as SessionRecord?)
    }

    private fun sendTaskFirst() {
        // Wraps a trace record in a new MetricEnvelope and sends it with the app state from data.
        // copyOnWrite is called first so that the builder holds its own instance before the static
        // setter writes into it. The next two methods do the same for network and gauge records.
        val transport = target as MetricTransport

        val builder = MetricEnvelope.newBuilder()
        builder.copyOnWrite()

        MetricEnvelope.setTraceRecord(builder.instance as MetricEnvelope, holder as TraceMetricMessage?)


        transport.dispatch(builder, data as AppState?)
    }

    private fun sendTaskSecond() {
        val transport = target as MetricTransport

        val builder = MetricEnvelope.newBuilder()
        builder.copyOnWrite()

        MetricEnvelope.setNetworkRecord(builder.instance as MetricEnvelope, holder as NetworkRecord?)


        transport.dispatch(builder, data as AppState?)
    }

    private fun sendTaskThird() {
        val transport = target as MetricTransport

        val builder = MetricEnvelope.newBuilder()
        builder.copyOnWrite()

        MetricEnvelope.setGaugeRecord(builder.instance as MetricEnvelope, holder as GaugeRecord?)


        transport.dispatch(builder, data as AppState?)
    }

    private fun nextMenuFragment() {
        // Commits a tapped store and moves on to the menu. Outside dine-in, the order type becomes
        // CURBSIDE when the curbside card is visible and curbside info exists; otherwise it
        // becomes PICKUP and the info is cleared. Dine-in keeps its order type and only clears the
        // curbside info.
        val fragment = target as OrderTypeFragment
        val storeClicked = holder as Store

        if(!fragment.isDineIn) {
            if (ViewUtils.isVisible(fragment.binding.curbsideCard as MaterialCardView) && AppManager.getInstance().curbsideInfo() != null) {
                AppManager.getInstance().setOrderType(OrderType.CURBSIDE)
            } else {
                AppManager.getInstance().setOrderType(OrderType.PICKUP)
                AppManager.getInstance().setCurbsideInfo(null)
            }
        }else{
            AppManager.getInstance().setCurbsideInfo(null)
        }

        // The event carries the store name in the app language, under "Pickup" or "DineIn".
        // CURBSIDE or any other type leaves the map empty, so no OrderTypeSelection event is
        // logged. A missing name becomes an empty string.
        val ecommerceProps = HashMap<String, String>()
        if (AppManager.getInstance().getOrderType() == (OrderType.PICKUP)){

            ecommerceProps["Pickup"] = storeClicked.attributes.getName(AppSettings.getInstance().getLanguage()).orEmpty()
        }else if (AppManager.getInstance().getOrderType() == (OrderType.DINE_IN)){

            ecommerceProps["DineIn"] = storeClicked.attributes.getName(AppSettings.getInstance().getLanguage()).orEmpty()
        }
        if (ecommerceProps.isNotEmpty())
            fragment.logEvent("OrderTypeSelection", ecommerceProps, "", 0.0 )



        AppManager.getInstance()
            .setStore(storeClicked)

        fragment.proceedToMenu()
    }

    private fun showImage() {
        // Starts a download-only Glide request for the URL with the given options, which fetches
        // the file without displaying it. submit returns a future that is not awaited. The request
        // is skipped for a destroyed or finishing activity, since Glide.with rejects a destroyed
        // activity.
        val context    = target as FragmentActivity
        val requestOptions = holder as RequestOptions
        val imageUrl   = data    as String?

        if (!context.isDestroyed && !context.isFinishing) {
            val request = Glide.with(context).downloadOnly()
            request.load(imageUrl)
            request.apply(requestOptions).submit()
        }
    }

}
