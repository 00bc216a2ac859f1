/*
 * Drives the menu home screen: it inflates the layout, binds every child view by id into
 * FragmentNewMenuHomePageBinding, and hands loading to a MenuCategoryController and a
 * ModifierItemStore, both built with this fragment as their view. The show methods take lists, set
 * a section's visibility and attach a fresh adapter, while update() redraws the order-type header,
 * cart badge and total. The flags isFirstLoad, reloadPending, refreshPending and viewJustCreated
 * decide, across onViewCreated and onResume, whether lists are fetched again or redrawn from what
 * the controller holds. Slide and banner pagers auto-scroll through main-thread handlers that
 * onDestroyView clears.
 */
package com.ixravel.newmenu.views

import adapters.HomeAdapterListener
import adapters.LatestOffersAdapter
import adapters.HomeMenuItemsAdapter
import ui.handlers.SliderPagerAdapter
import ui.handlers.SubscriptionAdapter
import analytics.AnalyticsHolder
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavGraph
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.ApiClient
import apiservice.MenuService
import deeplinks.DeepLinkHolder
import base.BaseFragment
import cart.CartUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.base.BaseActivity
import com.ixravel.combo.ComboMealActivity
import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Store
import com.ixravel.views.CenteringTabLayout
import com.tbuonomo.viewpagerdotsindicator.StrokeDotsIndicator
import databinding.FragmentNewMenuHomePageBinding
import databinding.HomeOptionsBinding
import executors.AppExecutors
import formatting.TextFormatter
import handlers.ActionHandler
import homepage.CategoryRunnable
import homepage.HomePageAction
import homepage.HomePageCallback
import homepage.HomePageClickListener
import homepage.HomePageRunnable
import homepage.MainActivityFlagSetter
import homepage.OrderTypeDialog
import homepage.SliderAutoScrollRunnable
import homepage.WidthAnimatorListener
import itemloading.MenuItemsLoader
import itemtracking.TrackItemTask
import java.util.Collections
import java.util.Locale
import kotlin.jvm.internal.Ref
import listeners.SearchFocusListener
import listeners.WidthUpdateListener
import core.AppConfig
import core.AppManager
import appcore.AppSession
import core.AppSettings
import settings.ReportManager
import menu.CartTotalTask
import menu.MenuCategoryController
import menu.MenuPresenter
import menu.MenuView
import menu.PresenterCallback
import androidx.navigation.fragment.NavHostFragment
import navigation.NavigationHelper
import network.ApiParams
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.textwatch.MultiTextWatcher
import app.modifiers.ModifierItemStore
import formatting.AddressFormatter
import helpers.AppHelpers
import uitasks.BlockingClickListener
import app.cart.tasks.CartTask
import app.cart.tasks.DispatchRunnable
import views.ViewLookup as LazyFactory
import com.ixravel.solosdk.api.models.objects.Slide
import home.HomeView
import navigation.SlideNavigator

/**
 * One instance serves MenuView, HomeAdapterListener, HomeView and SlideNavigator. Overrides with
 * empty bodies accept the callback and take no action here, so any behaviour for one of those
 * events has to be added in that override.
 */
@StabilityInferred(parameters = 0)
class NewMenuHomePageFragment : BaseFragment(), MenuView, HomeAdapterListener, HomeView, SlideNavigator {

    /**
     * Assigned only when onCreateView finds every required view, and reading it earlier throws
     * UninitializedPropertyAccessException. onDestroyView does not reset it, so it keeps referring
     * to the old view tree until the next onCreateView replaces it.
     */
    lateinit var binding: FragmentNewMenuHomePageBinding
    /**
     * Set to a MenuCategoryController in onCreate and replaceable through setPresenter. Most call
     * sites cast it back to MenuCategoryController, so any other MenuPresenter implementation
     * passed in would make those casts throw ClassCastException.
     */
    lateinit var menuPresenter: MenuPresenter
    var disableSearchAnimator = false
    /**
     * Holds the slider data. Its second property is read as the top slide list and its third as
     * the mid-page banner list. loadSlider and refreshMidSlider ask it to fetch each list again.
     * It is built in onCreate with this fragment.
     */
    private lateinit var sliderPresenter: ModifierItemStore
    private var hasLoaded: Boolean = false
    /**
     * Half the screen width in pixels, set in setupViews: a 1080-pixel-wide display gives 540. It
     * stays 0 if setupViews has not run or the display lookup throws, and showSlides then gives
     * the slide pager zero height.
     */
    private var imageHeight = 0
    /**
     * Cached in onCreate. The cast there throws ClassCastException when the host is an activity of
     * another type, so the fragment must be hosted by MainActivity. The value is null only when no
     * activity is attached at that point.
     */
    private var mainActivity: MainActivity? = null
    /**
     * The adapter made in setupViews only starts the list off empty. showSearchResults replaces it
     * with a new adapter on each non-empty result.
     */
    private var searchAdapter: SubscriptionAdapter? = null
    /**
     * Public so other code can ask for a reload. In onViewCreated, either this flag or
     * refreshPending skips the redraw from cached lists, and both flags are cleared there.
     * loadMenuData passes the OR of the two to loadMenu.
     */
    var reloadPending: Boolean = false
    /**
     * Read by onViewCreated, loadMenuData and onResume. When it is true, onViewCreated asks the
     * controller for reloadMenu(true) and onResume takes its refresh branch, and each of those two
     * resets it to false.
     */
    private var refreshPending: Boolean = false
    private val pendingCartUpdates: MutableList<Triple<MenuItem, MenuCategory, Double>> = mutableListOf()
    private val primaryDependency = lazy(ReportManager.primaryInitializer)
    private val secondaryDependency = lazy(ReportManager.secondaryInitializer)
    /**
     * Created as a property initializer because the Activity Result API requires registration
     * before the fragment is created. Results go to ActionHandler with code 10.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionHandler(this, 10) as ActivityResultCallback<ActivityResult>)
    /**
     * Each showSlides call clears this handler's queue and replaces the handler, so a new call
     * cancels whatever the previous handler still had queued. onDestroyView clears it as well.
     */
    var sliderHandler: Handler? = null
    /**
     * Same scheme as sliderHandler, owned by showBanners for the mid-page banner pager.
     */
    var midSliderHandler: Handler? = null

    /**
     * Last store id for which onResume's refresh branch posted HomePageRunnable with code 1. It
     * starts null, so the first non-null store id posts it. Example: null then A posts and records
     * A, a later resume with A does nothing, and B posts again.
     */
    private var lastStoreId: String? = null

    /**
     * Builds both presenters before any view exists, because onViewCreated and the view methods
     * below cast and call them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity = activity as MainActivity?
        menuPresenter = MenuCategoryController(this)
        sliderPresenter = ModifierItemStore(this)
    }

    /**
     * Inflates the page and builds both bindings by hand. Each lookup either returns the view or
     * leaves the block. On success the function returns from inside the block, so the trailing
     * throw runs only when a view is missing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager adds the returned root itself.
        val view = inflater.inflate(2131558603, container, false)

        // Every required child view is looked up in turn; the first one missing ends the block
        var missingId = 2131361843
        // Returning to this label abandons the remaining lookups with missingId still set to the
        // id that failed. The throw after the block turns that id into a resource name.
        run bindViews@{
            // The cast is to a nullable type, so a missing view gives null and leaves the block. A
            // view of another class throws ClassCastException instead of the missing-view error.
            val accountLayout = LazyFactory.findChildViewById(2131361843, view) as RelativeLayout? ?: return@bindViews
            missingId = 2131361845
            val accountTextView = LazyFactory.findChildViewById(2131361845, view) as TextView? ?: return@bindViews
            missingId = 2131361989
            val navigationButtonsLayout = LazyFactory.findChildViewById(2131361989, view) as LinearLayout? ?: return@bindViews
            missingId = 2131362035
            val loadingOverlay = LazyFactory.findChildViewById(2131362035, view) ?: return@bindViews
            missingId = 2131362045
            // The result is discarded: this lookup only checks that the view is present, and the
            // binding does not keep it. The other unassigned lookups below work the same way.
            LazyFactory.findChildViewById(2131362045, view) as LinearLayout? ?: return@bindViews
            missingId = 2131362063
            val orderTypeAddressTextView = LazyFactory.findChildViewById(2131362063, view) as AppCompatTextView? ?: return@bindViews
            missingId = 2131362069
            val browseMenuLayout = LazyFactory.findChildViewById(2131362069, view) as RelativeLayout? ?: return@bindViews
            missingId = 2131362070
            val browseMenuTextView = LazyFactory.findChildViewById(2131362070, view) as TextView? ?: return@bindViews
            missingId = 2131362086
            val viewBagTextView = LazyFactory.findChildViewById(2131362086, view) as AppCompatTextView? ?: return@bindViews
            missingId = 2131362166
            val leftActionFrame = LazyFactory.findChildViewById(2131362166, view) as FrameLayout? ?: return@bindViews
            missingId = 2131362188
            val mainActionLayout = LazyFactory.findChildViewById(2131362188, view) as ConstraintLayout? ?: return@bindViews
            missingId = 2131362193
            val fadingCardView = LazyFactory.findChildViewById(2131362193, view) as CardView? ?: return@bindViews
            missingId = 2131362194
            val rightActionFrame = LazyFactory.findChildViewById(2131362194, view) as FrameLayout? ?: return@bindViews
            missingId = 2131362195
            val expandingCardView = LazyFactory.findChildViewById(2131362195, view) as CardView? ?: return@bindViews
            missingId = 2131362203
            val cartButtonLayout = LazyFactory.findChildViewById(2131362203, view) as ConstraintLayout? ?: return@bindViews
            missingId = 2131362204
            val cartImageView = LazyFactory.findChildViewById(2131362204, view) as AppCompatImageView? ?: return@bindViews
            missingId = 2131362205
            val cartCountTextView = LazyFactory.findChildViewById(2131362205, view) as TextView? ?: return@bindViews
            missingId = 2131362214
            val browseMenuButtonTextView = LazyFactory.findChildViewById(2131362214, view) as TextView? ?: return@bindViews
            missingId = 2131362344
            LazyFactory.findChildViewById(2131362344, view) as LinearLayout? ?: return@bindViews
            missingId = 2131362355
            val couponsTextView = LazyFactory.findChildViewById(2131362355, view) as TextView? ?: return@bindViews
            missingId = 2131362358
            val couponsRecyclerView = LazyFactory.findChildViewById(2131362358, view) as RecyclerView? ?: return@bindViews
            missingId = 2131362496
            val slidersDotsIndicator = LazyFactory.findChildViewById(2131362496, view) as StrokeDotsIndicator? ?: return@bindViews
            missingId = 2131362623
            val favoritesRecyclerView = LazyFactory.findChildViewById(2131362623, view) as RecyclerView? ?: return@bindViews
            missingId = 2131362622
            val favoritesTextView = LazyFactory.findChildViewById(2131362622, view) as TextView? ?: return@bindViews
            missingId = 2131362624
            val feedbackLayout = LazyFactory.findChildViewById(2131362624, view) as RelativeLayout? ?: return@bindViews
            missingId = 2131362625
            val feedbackTextView = LazyFactory.findChildViewById(2131362625, view) as TextView? ?: return@bindViews
            missingId = 2131362734
            val historyLayout = LazyFactory.findChildViewById(2131362734, view) as RelativeLayout? ?: return@bindViews
            missingId = 2131362735
            val historyTextView = LazyFactory.findChildViewById(2131362735, view) as TextView? ?: return@bindViews
            missingId = 2131362743
            // Root of the included options layout. Its children are searched inside it rather than
            // in the whole page.
            val homeOptionsView = LazyFactory.findChildViewById(2131362743, view) ?: return@bindViews

            // The included options layout reports its own missing view
            var missingOptionId = 2131361807
            // Yields HomeOptionsBinding or null. On null, the throw names missingOptionId and
            // leaves onCreateView at once, so the outer missingId plays no part in that error.
            val homeOptions = run bindOptions@{
                val aReviewTextView = LazyFactory.findChildViewById(2131361807, homeOptionsView) as TextView? ?: return@bindOptions null
                missingOptionId = 2131362064
                val branchesTextView = LazyFactory.findChildViewById(2131362064, homeOptionsView) as TextView? ?: return@bindOptions null
                missingOptionId = 2131362065
                LazyFactory.findChildViewById(2131362065, homeOptionsView) as AppCompatImageView? ?: return@bindOptions null
                missingOptionId = 2131362221
                LazyFactory.findChildViewById(2131362221, homeOptionsView) as Guideline? ?: return@bindOptions null
                missingOptionId = 2131362239
                val checkOutTextView = LazyFactory.findChildViewById(2131362239, homeOptionsView) as TextView? ?: return@bindOptions null
                missingOptionId = 2131362234
                val checkOutLayout = LazyFactory.findChildViewById(2131362234, homeOptionsView) as RelativeLayout? ?: return@bindOptions null
                missingOptionId = 2131362497
                val dotsIndicator = LazyFactory.findChildViewById(2131362497, homeOptionsView) as StrokeDotsIndicator? ?: return@bindOptions null
                missingOptionId = 2131362639
                val findATextView = LazyFactory.findChildViewById(2131362639, homeOptionsView) as TextView? ?: return@bindOptions null
                missingOptionId = 2131362637
                val findALayout = LazyFactory.findChildViewById(2131362637, homeOptionsView) as RelativeLayout? ?: return@bindOptions null
                missingOptionId = 2131362640
                val findOurTextView = LazyFactory.findChildViewById(2131362640, homeOptionsView) as TextView? ?: return@bindOptions null
                missingOptionId = 2131362638
                val findOurLayout = LazyFactory.findChildViewById(2131362638, homeOptionsView) as RelativeLayout? ?: return@bindOptions null
                missingOptionId = 2131362927
                val leaveUsLayout = LazyFactory.findChildViewById(2131362927, homeOptionsView) as RelativeLayout? ?: return@bindOptions null
                missingOptionId = 2131362928
                val leaveUsTextView = LazyFactory.findChildViewById(2131362928, homeOptionsView) as TextView? ?: return@bindOptions null
                missingOptionId = 2131363061
                LazyFactory.findChildViewById(2131363061, homeOptionsView) as Guideline? ?: return@bindOptions null
                missingOptionId = 2131363062
                LazyFactory.findChildViewById(2131363062, homeOptionsView) as Guideline? ?: return@bindOptions null
                // Plain cast with no null fallback: an include root that is not a ConstraintLayout
                // throws ClassCastException partway through the lookups.
                val optionsRoot = homeOptionsView as ConstraintLayout
                missingOptionId = 2131363307
                val ourMenuTextView = LazyFactory.findChildViewById(2131363307, homeOptionsView) as TextView? ?: return@bindOptions null
                missingOptionId = 2131363460
                val promoTextView = LazyFactory.findChildViewById(2131363460, homeOptionsView) as TextView? ?: return@bindOptions null
                missingOptionId = 2131363463
                LazyFactory.findChildViewById(2131363463, homeOptionsView) as AppCompatImageView? ?: return@bindOptions null
                missingOptionId = 2131363535
                LazyFactory.findChildViewById(2131363535, homeOptionsView) as Guideline? ?: return@bindOptions null
                missingOptionId = 2131363536
                LazyFactory.findChildViewById(2131363536, homeOptionsView) as Guideline? ?: return@bindOptions null
                missingOptionId = 2131363692
                val sliderBackgroundView = LazyFactory.findChildViewById(2131363692, homeOptionsView) ?: return@bindOptions null
                // Arguments are positional, and several share the type TextView or RelativeLayout.
                // Reordering them would still compile but bind the wrong views, so the order must
                // follow the constructor.
                HomeOptionsBinding(
                    optionsRoot, aReviewTextView, branchesTextView, checkOutTextView, checkOutLayout,
                    dotsIndicator, findATextView, findALayout, findOurTextView, findOurLayout,
                    leaveUsLayout, leaveUsTextView, ourMenuTextView, promoTextView, sliderBackgroundView
                )
            } ?: throw NullPointerException(
                "Missing required view with ID: " + homeOptionsView.resources.getResourceName(missingOptionId)
            )

            // Presence checks only, like the other discarded lookups.
            missingId = 2131362789
            LazyFactory.findChildViewById(2131362789, view) as AppCompatImageView? ?: return@bindViews
            missingId = 2131362855
            LazyFactory.findChildViewById(2131362855, view) as AppCompatImageView? ?: return@bindViews
            missingId = 2131362861
            LazyFactory.findChildViewById(2131362861, view) as AppCompatImageView? ?: return@bindViews
            missingId = 2131362866
            LazyFactory.findChildViewById(2131362866, view) as AppCompatImageView? ?: return@bindViews
            missingId = 2131363055
            val menuRecyclerView = LazyFactory.findChildViewById(2131363055, view) as RecyclerView? ?: return@bindViews
            missingId = 2131363066
            val searchResultsRecyclerView = LazyFactory.findChildViewById(2131363066, view) as RecyclerView? ?: return@bindViews
            missingId = 2131363073
            val bannersDotsIndicator = LazyFactory.findChildViewById(2131363073, view) as StrokeDotsIndicator? ?: return@bindViews
            missingId = 2131363074
            val bannersLayout = LazyFactory.findChildViewById(2131363074, view) as ConstraintLayout? ?: return@bindViews
            missingId = 2131363075
            val bannersViewPager = LazyFactory.findChildViewById(2131363075, view) as ViewPager2? ?: return@bindViews
            missingId = 2131363190
            val scrollView = LazyFactory.findChildViewById(2131363190, view) as NestedScrollView? ?: return@bindViews
            missingId = 2131363196
            val shimmerLayout = LazyFactory.findChildViewById(2131363196, view) as ShimmerFrameLayout? ?: return@bindViews
            missingId = 2131363273
            val recentOrdersRecyclerView = LazyFactory.findChildViewById(2131363273, view) as RecyclerView? ?: return@bindViews
            missingId = 2131363278
            val orderTypeLabelTextView = LazyFactory.findChildViewById(2131363278, view) as AppCompatTextView? ?: return@bindViews
            missingId = 2131363280
            LazyFactory.findChildViewById(2131363280, view) as AppCompatImageView? ?: return@bindViews
            missingId = 2131363430
            val bestSellersRecyclerView = LazyFactory.findChildViewById(2131363430, view) as RecyclerView? ?: return@bindViews
            missingId = 2131363428
            val popularNowTextView = LazyFactory.findChildViewById(2131363428, view) as TextView? ?: return@bindViews
            missingId = 2131363429
            val popularNowViewAllTextView = LazyFactory.findChildViewById(2131363429, view) as TextView? ?: return@bindViews
            missingId = 2131363498
            val orderAgainTextView = LazyFactory.findChildViewById(2131363498, view) as TextView? ?: return@bindViews
            missingId = 2131363499
            val orderAgainViewAllTextView = LazyFactory.findChildViewById(2131363499, view) as TextView? ?: return@bindViews
            missingId = 2131363609
            LazyFactory.findChildViewById(2131363609, view) as ConstraintLayout? ?: return@bindViews
            missingId = 2131363614
            val noResultsLayout = LazyFactory.findChildViewById(2131363614, view) as LinearLayout? ?: return@bindViews
            missingId = 2131363616
            val noResultsTitleTextView = LazyFactory.findChildViewById(2131363616, view) as AppCompatTextView? ?: return@bindViews
            missingId = 2131363617
            val noResultsDescriptionTextView = LazyFactory.findChildViewById(2131363617, view) as AppCompatTextView? ?: return@bindViews
            missingId = 2131363623
            val searchEditText = LazyFactory.findChildViewById(2131363623, view) as AppCompatEditText? ?: return@bindViews
            missingId = 2131363691
            LazyFactory.findChildViewById(2131363691, view) as ConstraintLayout? ?: return@bindViews
            missingId = 2131363693
            val slidersViewPager = LazyFactory.findChildViewById(2131363693, view) as ViewPager2? ?: return@bindViews
            missingId = 2131363722
            LazyFactory.findChildViewById(2131363722, view) ?: return@bindViews
            missingId = 2131363814
            LazyFactory.findChildViewById(2131363814, view) as CenteringTabLayout? ?: return@bindViews
            missingId = 2131363887
            LazyFactory.findChildViewById(2131363887, view) ?: return@bindViews
            missingId = 2131363907
            val viewBagLayout = LazyFactory.findChildViewById(2131363907, view) as ConstraintLayout? ?: return@bindViews
            missingId = 2131363914
            val totalTextView = LazyFactory.findChildViewById(2131363914, view) as AppCompatTextView? ?: return@bindViews
            missingId = 2131363963
            val favoritesViewAllTextView = LazyFactory.findChildViewById(2131363963, view) as TextView? ?: return@bindViews
            missingId = 2131364106
            val touchBlockerFrame = LazyFactory.findChildViewById(2131364106, view) as FrameLayout? ?: return@bindViews

            // Positional like HomeOptionsBinding. The root cast assumes the inflated layout's top
            // view is a ConstraintLayout.
            binding = FragmentNewMenuHomePageBinding(
                view as ConstraintLayout, accountLayout, accountTextView, navigationButtonsLayout,
                loadingOverlay, orderTypeAddressTextView, browseMenuLayout, browseMenuTextView,
                viewBagTextView, leftActionFrame, mainActionLayout, fadingCardView, rightActionFrame,
                expandingCardView, cartButtonLayout, cartImageView, cartCountTextView,
                browseMenuButtonTextView, couponsTextView, couponsRecyclerView, slidersDotsIndicator,
                favoritesRecyclerView, favoritesTextView, feedbackLayout, feedbackTextView,
                historyLayout, historyTextView, homeOptions, menuRecyclerView,
                searchResultsRecyclerView, bannersDotsIndicator, bannersLayout, bannersViewPager,
                scrollView, shimmerLayout, recentOrdersRecyclerView, orderTypeLabelTextView,
                bestSellersRecyclerView, popularNowTextView, popularNowViewAllTextView,
                orderAgainTextView, orderAgainViewAllTextView, noResultsLayout, noResultsTitleTextView,
                noResultsDescriptionTextView, searchEditText, slidersViewPager, viewBagLayout,
                totalTextView, favoritesViewAllTextView, touchBlockerFrame
            )

            // Returns the same view that was inflated, now held by the binding.
            return binding.root
        }
        // Reached only when a lookup failed. getResourceName throws Resources.NotFoundException
        // for an id that is not a resource, and that exception would replace this message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The adapter is built from the presenter with type code 0, and the list only decides
     * visibility. When refresh is true, the best-seller and recent-order adapters are also refreshed.
     */
    override fun showFavorites(favorites: ArrayList<Any>, refresh: Boolean) {
        if (favorites.size > 0) {
            binding.favoritesRecyclerView.visibility = View.VISIBLE
            binding.favoritesViewAllTextView.visibility = View.VISIBLE
            binding.favoritesTextView.visibility = View.VISIBLE
            // Type code 0 here, 1 for best sellers and 2 for recent orders. The code is the only
            // thing that tells these three adapters apart, since each receives the presenter and
            // not the list.
            favoritesAdapter = HomeMenuItemsAdapter(getActivity(), menuPresenter, 0)
            // A new adapter and a new layout manager are made on every non-empty call, and the
            // previous adapter is simply dropped.
            binding.favoritesRecyclerView.layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
            binding.favoritesRecyclerView.adapter = favoritesAdapter
            favoritesAdapter?.notifyDataSetChanged()
        } else {
            binding.favoritesRecyclerView.visibility = View.GONE
            binding.favoritesViewAllTextView.visibility = View.GONE
            binding.favoritesTextView.visibility = View.GONE
        }
        if (refresh) {
            bestSellersAdapter?.notifyDataSetChanged()
            recentOrdersAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Same pattern as showFavorites, with adapter code 2, and the list only sets visibility.
     * update() later sets the same three views from the adapter's itemCount, so on the next resume
     * that count decides what stays visible.
     */
    override fun showRecentOrders(previousOrderItems: ArrayList<Any>) {
        if (previousOrderItems.size > 0) {
            binding.orderAgainTextView.visibility = View.VISIBLE
            binding.orderAgainViewAllTextView.visibility = View.VISIBLE
            binding.recentOrdersRecyclerView.visibility = View.VISIBLE
            recentOrdersAdapter = HomeMenuItemsAdapter(getActivity(), menuPresenter, 2)
            binding.recentOrdersRecyclerView.layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
            binding.recentOrdersRecyclerView.adapter = recentOrdersAdapter
            recentOrdersAdapter?.notifyDataSetChanged()
        } else {
            binding.orderAgainViewAllTextView.visibility = View.GONE
            binding.orderAgainTextView.visibility = View.GONE
            binding.recentOrdersRecyclerView.visibility = View.GONE
        }
    }

    /**
     * True from onViewCreated until the end of the onResume that follows, so onResume can tell a
     * freshly made view from a plain return to the page.
     */
    private var viewJustCreated = false
    /**
     * Runs after onCreateView, so binding is set. A first load fetches everything. With no pending
     * flag, the lists the controller already holds are redrawn. Otherwise the pending flags are
     * consumed. Location and pending navigation are then handled on every path.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.scrollView.setBackgroundResource(2131100502)

        (menuPresenter as MenuCategoryController).start()

        viewJustCreated = true
        // isFirstLoad turns false only in onResume's logged-in branch, so for a guest user every
        // new view goes through loadMenuData.
        if (isFirstLoad) {
            loadMenuData()
        } else if (!reloadPending && !refreshPending) {
            showLatestOffers((menuPresenter as MenuCategoryController).latestOffersList)
            val bestSellersPresenter = menuPresenter as MenuCategoryController
            // With a current store id the user-specific best sellers are used, otherwise the
            // general list. onResume chooses favorites and recent orders the same way.
            showBestSellers(if (AppManager.getCurrentStoreId() != null) bestSellersPresenter.userBestSellers() else bestSellersPresenter.bestSellers)
            val isSchedule = AppManager.getInstance().isScheduled()
            // A mutable box, so MainActivityFlagSetter can write the flag that is passed to
            // loadMenu. When the host is not a MainActivity it stays false. This path uses code 2,
            // and loadMenuData uses code 1.
            val opt = Ref.BooleanRef()
            activity?.let {
                (it as? MainActivity)?.let { activity ->
                    MainActivityFlagSetter(opt, 2).invoke(activity)
                }
            }
            // True only when the deep link is exactly categories or items. An empty or different
            // link gives false.
            val isSchedulePage = DeepLinkHolder.sDeepLink.isNotEmpty() && (DeepLinkHolder.sDeepLink == "categories" || DeepLinkHolder.sDeepLink == "items")

            val appManager = AppManager.getInstance()
            // The preference defaults to false when it has never been written.
            val isReloadScheduleMenu = appManager.isScheduled() && appManager.preferences.getBoolean("reload_different_menu", false)
            // Only a scheduled order with the reload flag set fetches the whole menu again behind
            // the shimmer. Both pending flags are false in this branch, so loadMenu's fourth
            // argument is always false here.
            if (isSchedule && isReloadScheduleMenu) {
                binding.shimmerLayout.visibility = View.VISIBLE
                binding.shimmerLayout.startShimmer()
                (menuPresenter as MenuCategoryController).loadMenu(opt.element, true, isSchedulePage, reloadPending || refreshPending, true)

                // Cleared after the reload starts, so the next view creation takes the cached path
                // unless the flag is set again.
                TextFormatter.putBoolean(AppManager.getInstance().preferences, "reload_different_menu", false)
            } else {
                val categoriesPresenter = menuPresenter as MenuCategoryController
                // Otherwise the stored categories are filtered and handed to loadMenuItems with
                // insertTop false.
                loadMenuItems(categoriesPresenter.filterCategories(categoriesPresenter.menuCategories), false)
            }
            // Unchecked casts: the element type is not verified until the list is used. A
            // non-empty stored list is shown at once, and an empty one triggers a fetch instead.
            if ((sliderPresenter.second as ArrayList<Any>).size > 0) {
                showSlides(sliderPresenter.second as ArrayList<Slide>)
            } else {
                sliderPresenter.loadSlider()
            }
            // Same rule for the mid-page banners held in third.
            if ((sliderPresenter.third as ArrayList<Any>).size > 0) {
                showBanners(sliderPresenter.third as ArrayList<Slide>)
            } else {
                sliderPresenter.refreshMidSlider()
            }
        } else {
            // Here at least one flag is set. Only refreshPending asks the controller to reload;
            // reloadPending alone just gets cleared. Because onViewCreated runs before onResume,
            // clearing refreshPending here means the onResume that follows takes its ordinary
            // branch, not the refresh one.
            if (refreshPending) {
                (menuPresenter as MenuCategoryController).reloadMenu(true)
            }
            reloadPending = false
            refreshPending = false
        }

        // Location is requested unless forceLocation is nonzero and an order store is already
        // chosen. Example: forceLocation 0 requests it, 1 with no store requests it, and 1 with a
        // store skips the request and tells AppManager not to ask.
        if ((AppManager.getInstance().getOrderStore() == null && AppManager.getInstance().getBusinessSettings().attributes.forceLocation != 0) || AppManager.getInstance().getBusinessSettings().attributes.forceLocation == 0) {
            (menuPresenter as MenuCategoryController).requestLocation()
        } else {
            AppManager.getInstance().setShouldRequestLocation(false)
        }

        // A pending navigation is handed to NavigationHelper with HomePageAction code 0, and the
        // navigation action is also tried directly.
        if (AppManager.getInstance().getPendingNavigation() != null) {
            NavigationHelper.runWhenReady(this, HomePageAction(this, 0))
            // findNavController throws IllegalStateException when the fragment is not inside a
            // navigation host.
            val navController = NavHostFragment.findNavController(this)
            val navBuilder = Bundle()
            if (navController != null) {
                val destination = navController.currentDestination
                if (destination != null) {
                    // The action is looked up from the current destination, so it resolves only
                    // while that destination defines it.
                    val action = destination.getAction(2131361883)
                    if (action != null) {
                        // Navigate only when the action's target exists in the current graph
                        val graph = if (destination is NavGraph) destination else destination.parent
                        val destinationId = action.destinationId
                        // A destinationId of 0 means the action has no target. The node check
                        // keeps navigate from being called with a target outside the graph, which
                        // would throw IllegalArgumentException.
                        if (destinationId != 0 && graph != null && graph.findNode(destinationId) != null) {
                            // Navigates with an empty argument bundle and no NavOptions.
                            navController.navigate(2131361883, navBuilder, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the loading overlay, which swallows taps through the listener set in setupViews, then
     * starts loadMenu. With only refreshPending set, it redraws the stored lists; otherwise it
     * fetches home items, promotions, slides and banners.
     */
    fun loadMenuData() {
        binding.loadingOverlay.visibility = View.VISIBLE
        val opt = Ref.BooleanRef()
        activity?.let {
            (it as? MainActivity)?.let { activity ->
                MainActivityFlagSetter(opt, 1).invoke(activity)
            }
        }
        val isSchedulePage =
            DeepLinkHolder.sDeepLink.isNotEmpty() && (DeepLinkHolder.sDeepLink == "categories" || DeepLinkHolder.sDeepLink == "items")
        (menuPresenter as MenuCategoryController).loadMenu(opt.element, true, isSchedulePage, (reloadPending || refreshPending), true)
        // Example: refreshPending true and reloadPending false redraws from the controller. Any
        // other combination goes to the network requests.
        if (refreshPending && !reloadPending) {
            showLatestOffers((menuPresenter as MenuCategoryController).latestOffersList)
            val bestSellersPresenter = menuPresenter as MenuCategoryController
            showBestSellers(if (AppManager.getCurrentStoreId() != null) bestSellersPresenter.userBestSellers() else bestSellersPresenter.bestSellers)
            // Unlike onViewCreated, empty lists are passed straight through here, which makes
            // showSlides and showBanners hide their pagers.
            showSlides(sliderPresenter.second as ArrayList<Slide>)
            showBanners(sliderPresenter.third as ArrayList<Slide>)
        } else {
            val presenter = menuPresenter as MenuCategoryController
            val apiClient = ApiClient.getInstance()
            val branchId = AppManager.getInstance().getBranchId()
            // Home items reach the controller through PresenterCallback code 2, and promotions
            // through code 1.
            val callback = PresenterCallback(presenter, 2)
            val params = ApiParams.instance.buildParams()
            // The request is built from the branch id and the shared params. The MenuService cast
            // assumes the client's service implements that interface.
            apiClient.enqueue((apiClient.service as MenuService).getHomeItems(params, branchId), callback)
            ApiClient.getPromotionsClient().getPromotions(PresenterCallback(menuPresenter as MenuCategoryController, 1))
            sliderPresenter.loadSlider()
            sliderPresenter.refreshMidSlider()
        }
    }

    /** The slides and mid banners load again, with the slider ids that the brand's settings brought (MainActivity). */
    fun loadSlides() {
        sliderPresenter.loadSlider()
        sliderPresenter.refreshMidSlider()
    }

    /**
     * Starts true. The first logged-in onResume loads favorites and recent orders from the network
     * and clears it.
     */
    private var isFirstLoad = true
    /**
     * Refreshes the cart count, may prompt for an order type and redraws the header through
     * update(). It then either loads the personal lists or handles a pending refresh.
     */
    override fun onResume() {
        super.onResume()

        (menuPresenter as MenuCategoryController).cartItemCount = AppSession.getCartCount()

        val orderType = AppManager.getInstance().getOrderType()
        // A scheduled order with no order type prompts the user for one.
        if (AppManager.getInstance().isScheduled() && orderType == OrderType.NONE) {
            // Any dialog still held is dismissed first, so two never stack.
            orderTypeDialog?.dismiss()
            val manager = childFragmentManager
            // Showing a DialogFragment after the state is saved would throw IllegalStateException.
            // In that case the old dialog is still dismissed, but no new one appears until a later
            // resume.
            if (!manager.isStateSaved) {
                orderTypeDialog = OrderTypeDialog(HomePageCallback(this, 0))
                orderTypeDialog?.show(manager, OrderTypeDialog::class.java.name)
            }
        }

        update()

        if (!refreshPending) {
            // On the first resume the lists are only fetched. Later resumes show the stored lists
            // at once and then ask for them again.
            if (ReportManager.getInstance().isLoggedIn()) {
                if (isFirstLoad) {
                    (menuPresenter as MenuCategoryController).loadFavorites(1, false)
                    (menuPresenter as MenuCategoryController).loadRecentOrders()
                    isFirstLoad = false
                } else {
                    val favoritesPresenter = menuPresenter as MenuCategoryController
                    showFavorites(if (AppManager.getCurrentStoreId() != null) favoritesPresenter.userFavorites() else favoritesPresenter.favorites, false)
                    (menuPresenter as MenuCategoryController).loadFavorites(1, false)
                    val recentOrdersPresenter = menuPresenter as MenuCategoryController
                    showRecentOrders(if (AppManager.getCurrentStoreId() != null) recentOrdersPresenter.userRecentOrders() else recentOrdersPresenter.recentOrders)
                    (menuPresenter as MenuCategoryController).loadRecentOrders()
                }
            } else {
                // A guest sees neither favorites nor recent orders.
                binding.favoritesRecyclerView.visibility = View.GONE
                binding.favoritesViewAllTextView.visibility = View.GONE
                binding.favoritesTextView.visibility = View.GONE
                binding.orderAgainViewAllTextView.visibility = View.GONE
                binding.orderAgainTextView.visibility = View.GONE
                binding.recentOrdersRecyclerView.visibility = View.GONE
            }
        } else {
            // Reached only when refreshPending is still true at resume time, and it is cleared
            // first.
            refreshPending = false

            // Example: not scheduled with a fresh view, so the store id is compared with
            // lastStoreId. A scheduled order, or an old view with a cached menu and no
            // reloadPending, posts HomePageRunnable code 0 after 300 ms instead.
            if (!AppManager.getInstance().isScheduled() && (viewJustCreated || !AppConfig.isMenuCached() || reloadPending)) {
                if (AppManager.getCurrentStoreId() != null) {
                    if (lastStoreId != AppManager.getCurrentStoreId()) {
                        lastStoreId = AppManager.getCurrentStoreId()
                        activity?.runOnUiThread(HomePageRunnable(this, 1))
                    }
                }
            } else {
                // This Handler is not stored, so clearing the slider handlers in onDestroyView
                // does not remove this post.
                Handler(Looper.getMainLooper()).postDelayed(HomePageRunnable(this, 0), 300)
            }
        }
        // Reset at the end, so only the first resume after onViewCreated sees it as true.
        viewJustCreated = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The auto-scroll loops go with the pagers they move; the slides and banners shown on a
        // new view start them again.
        sliderHandler?.removeCallbacksAndMessages(null)
        midSliderHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Kept so the next onResume can dismiss it before making another.
     */
    private var orderTypeDialog: OrderTypeDialog? = null

    override fun setupFonts() {
    }

    /**
     * Wires clicks and sizes. The integer given to HomePageClickListener picks the action, and
     * each view gets its own code.
     */
    override fun setupViews() {
        binding.mainActionLayout.setOnClickListener(HomePageClickListener(this, 9))
        binding.leftActionFrame.setOnClickListener(HomePageClickListener(this, 3))
        binding.rightActionFrame.setOnClickListener(HomePageClickListener(this, 4))

        // Setting a click listener makes these views clickable, so while shown they consume taps
        // instead of passing them to the views below.
        binding.loadingOverlay.setOnClickListener(BlockingClickListener(1))
        binding.touchBlockerFrame.setOnClickListener(BlockingClickListener(1))

        // Design option-4, matched ignoring case, shows the options grid and hides the navigation
        // buttons and the view-bag bar. update() also keeps the bag and badge hidden for this
        // design.
        if (AppManager.getInstance().getBusinessSettings().attributes.homeScreenDesign.equals("option-4", ignoreCase = true)) {
            binding.navigationButtonsLayout.visibility = View.GONE
            binding.viewBagLayout.visibility = View.GONE
            binding.homeOptions.root.visibility = View.VISIBLE
        } else {
            binding.navigationButtonsLayout.visibility = View.VISIBLE

            // The bag shows only when menuOnly is off and the controller's cartItemCount is
            // nonzero at this moment. update() decides it again on every resume.
            if (AppManager.getInstance().getBusinessSettings().attributes.menuOnly || (menuPresenter as MenuCategoryController).cartItemCount == 0) {
                binding.viewBagLayout.visibility = View.GONE
            } else {
                binding.viewBagLayout.visibility = View.VISIBLE
            }
        }

        // The adapter starts empty and is not attached to the list here; showSearchResults
        // attaches a new one.
        val adapter = SubscriptionAdapter(getActivity(), menuPresenter)
        searchAdapter = adapter
        adapter.items = ArrayList()
        adapter.notifyDataSetChanged()
        binding.searchResultsRecyclerView.layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false)

        try {
            activity?.let {
                val metrics = DisplayMetrics()
                it.windowManager.defaultDisplay.getMetrics(metrics)
                // The banner layout and banner pager take half the screen width as their height,
                // for example 540 px on a 1080 px display. The slide pager takes the same value in
                // showSlides.
                this.imageHeight = metrics.widthPixels / 2
                binding.bannersLayout.layoutParams.height = this.imageHeight
                binding.bannersViewPager.layoutParams.height = this.imageHeight
            }
        } catch (e: Exception) {
            // On failure imageHeight keeps its previous value, which is 0 on a first run.
            e.printStackTrace()
        }

        // Text changes and focus changes on the search box go to helper classes, both with code 3.
        binding.searchEditText.addTextChangedListener(MultiTextWatcher(this, 3))
        binding.searchEditText.onFocusChangeListener = SearchFocusListener(this, 3)

        binding.favoritesViewAllTextView.setOnClickListener(HomePageClickListener(this, 5))

        binding.historyLayout.setOnClickListener(HomePageClickListener(this, 6))

        binding.feedbackLayout.setOnClickListener(HomePageClickListener(this, 7))
        binding.homeOptions.bottomRightOptionLayout.setOnClickListener((HomePageClickListener(this, 8)))

        binding.accountLayout.setOnClickListener(HomePageClickListener(this, 10))
        binding.cartButtonLayout.setOnClickListener(HomePageClickListener(this, 11))

        binding.homeOptions.topLeftOptionLayout.setOnClickListener(HomePageClickListener(this, 12))
        binding.homeOptions.topRightOptionLayout.setOnClickListener(HomePageClickListener(this, 13))

        binding.browseMenuLayout.setOnClickListener(HomePageClickListener(this, 14))

        binding.viewBagLayout.setOnClickListener(HomePageClickListener(this, 15))
        binding.popularNowViewAllTextView.setOnClickListener(HomePageClickListener(this, 0))
        binding.orderAgainViewAllTextView.setOnClickListener(HomePageClickListener(this, 1))
        binding.homeOptions.bottomLeftOptionLayout.setOnClickListener(HomePageClickListener(this, 2))
    }

    /**
     * Runs MenuItemsLoader with code 2 only when the host is a BaseActivity. Anything thrown is
     * printed, and the page keeps its current list.
     */
    override fun loadMenuItems(categories: ArrayList<Any>, insertTop: Boolean) {
        try {
            activity?.let {
                (it as? BaseActivity)?.let { baseActivity ->
                    MenuItemsLoader(2, categories, this).invoke(baseActivity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The shimmer is hidden on every result. An empty list shows the no-results panel; otherwise a
     * new adapter receives the items.
     */
    override fun showSearchResults(menuItems: ArrayList<Any>) {
        binding.shimmerLayout.visibility = View.GONE

        if (menuItems.isEmpty()) {
            binding.searchResultsRecyclerView.visibility = View.GONE
            binding.noResultsLayout.visibility = View.VISIBLE
        } else {
            binding.searchResultsRecyclerView.visibility = View.VISIBLE
            binding.noResultsLayout.visibility = View.GONE

            searchAdapter = SubscriptionAdapter(getActivity(), menuPresenter)
            binding.searchResultsRecyclerView.adapter = searchAdapter
            searchAdapter?.let {
                it.items = menuItems
                it.notifyDataSetChanged()
            }
        }
    }

    /**
     * Kept public so showFavorites with refresh and update() can ask it to rebind.
     */
    var bestSellersAdapter: HomeMenuItemsAdapter? = null
    override fun showBestSellers(bestSellerItems: ArrayList<Any>) {
        if (bestSellerItems.size > 0) {
            binding.popularNowTextView.visibility = View.VISIBLE
            binding.popularNowViewAllTextView.visibility = View.VISIBLE
            binding.bestSellersRecyclerView.visibility = View.VISIBLE
            bestSellersAdapter = HomeMenuItemsAdapter(getActivity(), menuPresenter, 1)
            binding.bestSellersRecyclerView.layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
            binding.bestSellersRecyclerView.adapter = bestSellersAdapter
            bestSellersAdapter?.notifyDataSetChanged()
        } else {
            binding.popularNowTextView.visibility = View.GONE
            binding.popularNowViewAllTextView.visibility = View.GONE
            binding.bestSellersRecyclerView.visibility = View.GONE
        }
    }

    /**
     * Posted to the UI thread so the call also works from a background thread. The cast throws
     * ClassCastException for another host, and the catch prints it.
     */
    override fun showError(error: String) {
        try {
            (activity as MainActivity?)?.let { mainActivity ->
                mainActivity.runOnUiThread(DispatchRunnable(this, mainActivity, error, 5))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same as showError, but with CartTask code 10 carrying the message.
     */
    override fun showMessage(message: String) {
        try {
            (activity as MainActivity?)?.let { mainActivity ->
                mainActivity.runOnUiThread(CartTask(mainActivity, message, 10))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMessage(errorMessage: String, finish: Boolean) {
    }

    override fun onAddressChanged(newAddress: String) {
    }

    override fun showStore(store: Store) {
    }

    /**
     * Dismisses dialogs, then hides the shimmer and the tap-blocking overlay so the page responds
     * to taps again.
     */
    fun resetOverlays() {
        dismissDialogs()
        binding.shimmerLayout.visibility = View.GONE
        binding.loadingOverlay.visibility = View.GONE
    }

    /** A failed load (DispatchRunnable 5) ends the wait: the page takes taps again. */
    override fun hideProgress() = resetOverlays()

    override fun onRefresh() {
    }

    override fun onLoaded() {
    }

    override fun onItemImageClicked(menuItem: MenuItem, imageView: ImageView) {
        // The ImageView is not used: the tap is handled like opening the item's details.
        showItemDetails(menuItem)
        if (mainActivity != null) {
            // The image URL is read when the main activity is present; an item may have none
            menuItem.attributes.image
        }
    }

    /**
     * Does nothing unless both category and item are present and an activity is attached. Combo
     * items open ComboMealActivity; other items open NavigationActivity with a navigation target
     * and a cart position of -1. Both intents carry the category and item ids.
     */
    override fun openItemDetails(category: MenuCategory?, item: MenuItem?) {
        if (category != null && item != null) {
            activity?.let {
                if (item.isCombo) {
                    if (HashSet<Any?>(Collections.EMPTY_LIST).contains(AppConfig.getFlavor())) {
                        val logger = AnalyticsHolder.logger
                        if (logger != null && !logger.isDisabled()) {
                            logger.logEvent(null, "view_item")
                        }
                    }
                    val intent = Intent(it, ComboMealActivity::class.java)
                    intent.putExtra("menu_category_id", category.id)
                    intent.putExtra("menu_item_id", item.id)
                    it.startActivity(intent)
                } else {
                    if (HashSet<Any?>(Collections.EMPTY_LIST).contains(AppConfig.getFlavor())) {
                        val logger = AnalyticsHolder.logger
                        if (logger != null && !logger.isDisabled()) {
                            logger.logEvent(null, "view_item")
                        }
                    }
                    val intent = Intent(it, NavigationActivity::class.java)
                    intent.putExtra("navigation", 2131363167)
                    intent.putExtra("menu_category_id", category.id)
                    intent.putExtra("menu_item_id", item.id)
                    intent.putExtra("cart_menu_item_position", -1)
                    it.startActivity(intent)
                }
            }
        }
    }

    override fun onItemCategorySelected(category: MenuCategory, menuItem: MenuItem) {

    }

    /**
     * The cast throws for null or for any value that is not a MenuPresenter.
     */
    override fun setPresenter(presenter: Any?) {
        menuPresenter = presenter as MenuPresenter
    }

    override fun setCartExpiry() {
        if (activity != null) {
            (activity as MainActivity?)?.setCartExpiry()
        }
    }

    /**
     * position is not passed on. CategoryRunnable code 0 runs the selection on the UI thread.
     */
    override fun onCategorySelected(position: Int, category: MenuCategory) {
        activity?.runOnUiThread(CategoryRunnable(this, category, 0))
    }

    override fun onModifiersChanged(totalIncrease: Int, componentModifierItems: ArrayList<Any>, addPosition: Int, i: Int) {

    }

    override fun onComponentModifiers(componentModifierItems: ArrayList<Any>, addPosition: Int, i: Int) {

    }

    override fun onTotalChanged(b: Double) {

    }

    override fun onPositionChanged(position: Int) {
    }

    /**
     * Category links from sliders arrive here through openCategory, and item links reach
     * onMenuItemSelected through openItem.
     */
    override fun onCategoryOpened(categoryId: String) {
        (menuPresenter as MenuCategoryController).loadCategory(categoryId)
    }

    override fun onMenuItemSelected(menuItemId: String) {
        (menuPresenter as MenuCategoryController).loadMenuItem(menuItemId)
    }

    /**
     * DispatchRunnable receives the item id before the category id, the reverse of this method's
     * parameters.
     */
    override fun showMenuItem(categoryId: String, menuItemId: String) {
        activity?.runOnUiThread(DispatchRunnable(6, this, menuItemId, categoryId))
    }

    /**
     * Does nothing when detached. getStoredValue likewise returns null when no activity is
     * attached.
     */
    override fun storeValue(key: String, value: String) {
        context?.let {
            AppConfig.saveValue(it, key, value)
        }
    }

    override fun getStoredValue(key: String): String? {
        activity?.let {
            return AppConfig.getString(it, key)
        }
        return null
    }

    override fun addToCart(menuItem: MenuItem?, menuCategory: MenuCategory?, modifierTotal: Double, categoryPosition: Int) {
        // menuItem!! throws NullPointerException when the item is null, while a null category is
        // passed through to CartUtils.
        CartUtils.addToCart(context, menuItem!!, menuCategory, modifierTotal, categoryPosition)
    }

    override fun onCartCleared() {
    }

    override fun onTabChanged(tabPosition: Int, populate: Boolean) {

    }

    override fun logAddToCartEvent() {
        // Logs only when a deep link has stored an add-to-cart bundle, which is sent as the event
        // parameters.
        if (DeepLinkHolder.sAddToCartEvent != null) {
            try {
                activity?.let {
                    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(it)
                    mFirebaseAnalytics.logEvent("add_to_cart_event", DeepLinkHolder.sAddToCartEvent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun logEvent(event: String, params: HashMap<String, Any>, currency: String, modifierTotal: Double) {

    }

    override fun onMenuItemClicked(item: MenuItem) {

    }

    override fun trackItemAdded(item: MenuItem) {
        // requireContext throws IllegalStateException when detached. The tracking runs on the
        // background executor.
        val context = requireContext()
        val executors = AppExecutors.getInstance()
        executors.background().execute(TrackItemTask(executors, item, context))
    }

    /**
     * Same visibility scheme as the other sections. The adapter gets code 0 and the presenter, not
     * the list.
     */
    override fun showLatestOffers(latestOfferItems: List<Any>) {
        if (latestOfferItems.isNotEmpty()) {
            binding.couponsTextView.visibility = View.VISIBLE
            binding.couponsRecyclerView.visibility = View.VISIBLE
            latestOffersAdapter = LatestOffersAdapter(0, activity, menuPresenter)
            binding.couponsRecyclerView.layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
            binding.couponsRecyclerView.adapter = latestOffersAdapter
            latestOffersAdapter?.notifyDataSetChanged()
        } else {
            binding.couponsTextView.visibility = View.GONE
            binding.couponsRecyclerView.visibility = View.GONE
        }
    }

    var favoritesAdapter: HomeMenuItemsAdapter? = null
    private var latestOffersAdapter: LatestOffersAdapter? = null
    var recentOrdersAdapter: HomeMenuItemsAdapter? = null

    override fun onQueryChanged(query: String) {

    }

    /**
     * The menu item is not handed on: CartTask gets the host and this fragment with code 11 and
     * runs on the UI thread.
     */
    override fun showItemDetails(menuItem: MenuItem) {
        try {
            (activity as MainActivity?)?.let { mainActivity ->
                mainActivity.runOnUiThread(CartTask(mainActivity, this, 11))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCategoryClicked(category: MenuCategory) {

    }

    /**
     * With isOpening the card fades from fully opaque to clear, otherwise the reverse, over 600
     * ms. fillAfter holds the last frame, since a view animation does not change the view's own
     * alpha property.
     */
    fun fadeOverlay(isOpening: Boolean) {
        val fadeAnimation: Animation = if (isOpening) AlphaAnimation(1.0f, 0.0f) else AlphaAnimation(0.0f, 1.0f)
        fadeAnimation.duration = 600
        fadeAnimation.fillAfter = true
        binding.fadingCardView.startAnimation(fadeAnimation)
    }

    /**
     * Animates from the card's current laid-out width, 0 if it is not yet laid out, to targetWidth
     * over 600 ms with deceleration. Per-frame updates go to WidthUpdateListener code 2, and start
     * and end events go to WidthAnimatorListener with isOpening.
     */
    fun animateViewWidth(targetWidth: Int, isOpening: Boolean) {
        val widthAnimator = ValueAnimator.ofInt(binding.expandingCardView.width, targetWidth)
        widthAnimator.duration = 600
        widthAnimator.interpolator = DecelerateInterpolator()
        widthAnimator.addUpdateListener(WidthUpdateListener(this, 2))
        widthAnimator.addListener(WidthAnimatorListener(1, this, isOpening))
        widthAnimator.start()
    }

    /**
     * Opens the URI with ACTION_VIEW and the app's transition. An ActivityNotFoundException,
     * raised when nothing handles the URI, is caught and printed.
     */
    override fun openUri(uri: Uri) {
        try {
            (activity as MainActivity?)?.let { activity ->
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                activity.startActivity(intent)
                activity.overridePendingTransition(AppConfig.getEnterAnimation(), AppConfig.getExitAnimation())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Slider links reuse the fragment's own routes: URLs go through openUri, and categories and
     * items go to the controller's loads.
     */
    override fun openUrl(uri: Uri) = openUri(uri)

    override fun openCategory(categoryId: String) = onCategoryOpened(categoryId)

    override fun openItem(itemId: String) = onMenuItemSelected(itemId)

    /**
     * Static texts of the options grid and the page. Some keys get an English default as a second
     * argument, and others do not.
     */
    override fun setupTranslations() {
        AppHelpers.setTranslation(binding.homeOptions.checkOutTextView, "check_out_caps")
        AppHelpers.setTranslation(binding.homeOptions.ourMenuTextView, "our_menu_caps")
        AppHelpers.setTranslation(binding.homeOptions.findATextView, "find_a_caps")
        AppHelpers.setTranslation(binding.homeOptions.promoTextView, "promo_caps")
        AppHelpers.setTranslation(binding.homeOptions.findOurTextView, "find_our_caps")
        AppHelpers.setTranslation(binding.homeOptions.branchesTextView, "branches")
        AppHelpers.setTranslation(binding.homeOptions.leaveUsTextView, "leave_us_caps")
        AppHelpers.setTranslation(binding.homeOptions.aReviewTextView, "a_review_caps")

        binding.noResultsTitleTextView.text = AppManager.getInstance().getTranslations("no_item_found", "No item found")
        binding.noResultsDescriptionTextView.text = AppManager.getInstance().getTranslations("no_item_found_description", "Sorry, we were unable to find something that matches your search.")

        binding.browseMenuTextView.text = AppManager.getInstance().getTranslations("browse_menu_caps")

        binding.browseMenuButtonTextView.text = AppManager.getInstance().getTranslations("browse_menu_caps")

        binding.favoritesTextView.text = AppManager.getInstance().getTranslations("favorites_caps")
        binding.favoritesViewAllTextView.text = AppManager.getInstance().getTranslations("view_all_caps")

        binding.couponsTextView.text = AppManager.getInstance().getTranslations("coupons_caps")

        binding.orderAgainTextView.text = AppManager.getInstance().getTranslations("order_again_caps", "ORDER AGAIN")
        binding.orderAgainViewAllTextView.text = AppManager.getInstance().getTranslations("view_all_caps")

        binding.popularNowTextView.text = AppManager.getInstance().getTranslations("popular_now_caps", "POPULAR NOW")
        binding.popularNowViewAllTextView.text = AppManager.getInstance().getTranslations("view_all_caps")

        binding.historyTextView.text = AppManager.getInstance().getTranslations("history_caps")
        binding.feedbackTextView.text = AppManager.getInstance().getTranslations("feedback_caps")
        binding.accountTextView.text = AppManager.getInstance().getTranslations("account_caps")

        binding.viewBagTextView.text = AppManager.getInstance().getTranslations("view_bag_caps")
    }

    override fun onItemUpdated(item: MenuItem) {

    }

    /**
     * Refreshes the cart in the controller, then redraws the order-type header and consumes any
     * pending item. It also updates the cart badge and total and rebinds the personal lists.
     * onResume calls it on every resume.
     */
    override fun update() {
        super.update()

        (menuPresenter as MenuCategoryController).refreshCart()

        // Store-based types show the order store's name in the app language, delivery shows an
        // address, and anything else asks the user to choose. When no activity is attached, a
        // known type leaves the header as it was.
        when (AppManager.getInstance().getOrderType()) {
            OrderType.PICKUP -> {
                if (activity != null) {
                    (menuPresenter as MenuCategoryController).loadStoreDetails()
                    if (AppManager.getInstance().getOrderStore() != null) {
                        // The label is upper-cased with the default locale and gets a colon, so
                        // the fallback PICK UP FROM becomes PICK UP FROM:.
                        binding.orderTypeLabelTextView.text = AppHelpers.getTranslation(
                            "pick_up_from", "PICK UP FROM",
                            "getInstance()\n          \u2026_UP_FROM, \"PICK UP FROM\")"
                        ).uppercase(Locale.getDefault()).plus(":")
                        binding.orderTypeAddressTextView.text = AppManager.getInstance().getOrderStore()!!.attributes.getName(
                            AppSettings.getInstance().getLanguage()
                        )
                        binding.orderTypeLabelTextView.visibility = View.VISIBLE
                    } else {
                        // Without a store the label is hidden, and the address text carries the
                        // prompt instead.
                        binding.orderTypeLabelTextView.visibility = View.GONE
                        binding.orderTypeAddressTextView.text = AppManager.getInstance().getTranslations(
                            "please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"
                        )
                        binding.orderTypeLabelTextView.text = AppHelpers.getTranslation(
                            "select_order_type", "SELECT ORDER TYPE",
                            "getInstance()\n          \u2026YPE, \"SELECT ORDER TYPE\")"
                        ).uppercase(Locale.getDefault())
                    }
                }
            }
            OrderType.DINE_IN -> {
                if (activity != null) {
                    (menuPresenter as MenuCategoryController).loadStoreDetails()
                    if (AppManager.getInstance().getOrderStore() != null) {
                        binding.orderTypeLabelTextView.text = AppHelpers.getTranslation(
                            "dine_in_at_caps", "DINE-IN AT",
                            "getInstance().getTransla\u2026DINE_IN_AT, \"DINE-IN AT\")"
                        ).uppercase(Locale.getDefault()).plus(":")
                        binding.orderTypeAddressTextView.text = AppManager.getInstance().getOrderStore()!!.attributes.getName(
                            AppSettings.getInstance().getLanguage()
                        )
                        binding.orderTypeLabelTextView.visibility = View.VISIBLE
                    } else {
                        binding.orderTypeLabelTextView.visibility = View.GONE
                        binding.orderTypeAddressTextView.text = AppManager.getInstance().getTranslations("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type")
                        binding.orderTypeLabelTextView.text = AppHelpers.getTranslation(
                            "select_order_type", "SELECT ORDER TYPE",
                            "getInstance()\n          \u2026YPE, \"SELECT ORDER TYPE\")"
                        ).uppercase(Locale.getDefault())
                    }
                }
            }
            OrderType.DELIVERY -> {
                if (activity != null) {
                    (menuPresenter as MenuCategoryController).loadDeliveryDetails()
                    // The chosen order address is used first, then the stored delivery address.
                    // The prompt appears only when neither exists.
                    if (AppManager.getInstance().getOrderAddress() != null) {
                        binding.orderTypeLabelTextView.text = AppHelpers.getTranslation(
                            "deliver_to_caps", "DELIVER TO",
                            "getInstance()\n          \u2026ER_TO_CAPS, \"DELIVER TO\")"
                        ).uppercase(Locale.getDefault()).plus(":")
                        // Only line1 of the order address is formatted for display.
                        binding.orderTypeAddressTextView.text = AddressFormatter.formatAddress(AppManager.getInstance().getOrderAddress()!!.attributes.line1)
                        binding.orderTypeLabelTextView.visibility = View.VISIBLE
                    } else {
                        if (AppManager.getInstance().getOrderDeliveryAddress() != null) {
                            binding.orderTypeLabelTextView.text = AppHelpers.getTranslation(
                                "deliver_to_caps", "DELIVER TO",
                                "getInstance()\n          \u2026ER_TO_CAPS, \"DELIVER TO\")"
                            ).uppercase(Locale.getDefault()).plus(":")
                            binding.orderTypeAddressTextView.text = AddressFormatter.formatAddress(AppManager.getInstance().getOrderDeliveryAddress())
                            binding.orderTypeLabelTextView.visibility = View.VISIBLE
                        } else {
                            binding.orderTypeLabelTextView.visibility = View.GONE
                            binding.orderTypeAddressTextView.text = AppManager.getInstance().getTranslations("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type")
                            binding.orderTypeLabelTextView.text = AppHelpers.getTranslation(
                                "select_order_type", "SELECT ORDER TYPE",
                                "getInstance()\n          \u2026YPE, \"SELECT ORDER TYPE\")"
                            ).uppercase(Locale.getDefault())
                        }
                    }
                }
            }
            OrderType.CURBSIDE -> {
                if (activity != null) {
                    (menuPresenter as MenuCategoryController).loadStoreDetails()
                    if (AppManager.getInstance().getOrderStore() != null) {
                        binding.orderTypeLabelTextView.text = AppHelpers.getTranslation(
                            "curbside_pickup_from_caps", "CURBSIDE PICKUP FROM",
                            "getInstance()\n          \u2026, \"CURBSIDE PICKUP FROM\")"
                        ).uppercase(Locale.getDefault()).plus(":")
                        binding.orderTypeAddressTextView.text = AppManager.getInstance().getOrderStore()!!.attributes.getName(
                            AppSettings.getInstance().getLanguage()
                        )
                        binding.orderTypeLabelTextView.visibility = View.VISIBLE
                    } else {
                        binding.orderTypeLabelTextView.visibility = View.GONE
                        binding.orderTypeAddressTextView.text = AppManager.getInstance().getTranslations("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type")
                        binding.orderTypeLabelTextView.text = AppHelpers.getTranslation(
                            "select_order_type", "SELECT ORDER TYPE",
                            "getInstance()\n          \u2026YPE, \"SELECT ORDER TYPE\")"
                        ).uppercase(Locale.getDefault())
                    }
                }
            }
            else -> {
                binding.orderTypeLabelTextView.visibility = View.GONE
                binding.orderTypeAddressTextView.text = AppManager.getInstance().getTranslations("please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type")
                binding.orderTypeLabelTextView.text = AppHelpers.getTranslation(
                    "select_order_type", "SELECT ORDER TYPE",
                    "getInstance()\n          \u2026YPE, \"SELECT ORDER TYPE\")"
                ).uppercase(Locale.getDefault())
            }
        }

        // Both a pending category and a pending item are needed. They move into the controller and
        // are cleared from AppManager at once, so a later update() does not open the item again.
        if (AppManager.getInstance().getPendingMenuCategory() != null && AppManager.getInstance().getPendingMenuItem() != null) {
            (menuPresenter as MenuCategoryController).menuCategory = AppManager.getInstance().getPendingMenuCategory()
            (menuPresenter as MenuCategoryController).menuItem = AppManager.getInstance().getPendingMenuItem()
            onItemCategorySelected((menuPresenter as MenuCategoryController).menuCategory, (menuPresenter as MenuCategoryController).menuItem)
            AppManager.getInstance().setPendingMenuCategory(null)
            AppManager.getInstance().setPendingMenuItem(null)
            // The loading dialog appears only when the host is a BaseActivity.
            try {
                activity?.let {
                    (it as? BaseActivity)?.showLoadingDialog()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            (menuPresenter as MenuCategoryController).loadSelectedItem(true)
        }

        val totalQuantity: Int = (menuPresenter as MenuCategoryController).cartItemCount

        // Badge and bag hide when menuOnly is set, the cart is empty or the design is option-4.
        // Otherwise they show only if the cart icon is visible; with a hidden icon their
        // visibility is left as it was. Example: a cart of 3 items shows the localized 3.
        if (AppManager.getInstance().getBusinessSettings().attributes.menuOnly || totalQuantity == 0 || AppManager.getInstance().getBusinessSettings().attributes.homeScreenDesign.equals("option-4", ignoreCase = true)) {
            binding.cartCountTextView.visibility = View.GONE
            binding.viewBagLayout.visibility = View.GONE
        } else if (binding.cartImageView.visibility == View.VISIBLE) {
            binding.cartCountTextView.text = AppConfig.localizeNumber(totalQuantity.toString())
            binding.cartCountTextView.visibility = View.VISIBLE
            binding.viewBagLayout.visibility = View.VISIBLE
        }

        // A non-empty cart has its total worked out by CartTotalTask, with callback code 1 for
        // left-to-right and 2 for right-to-left. An empty cart shows a zero price directly, before
        // the label in RTL and after it otherwise.
        if (totalQuantity > 0) {
            if (!AppSettings.getInstance().isRtl()) {
                AppSession.run(CartTotalTask(menuPresenter as MenuCategoryController, HomePageCallback(this, 1)))
            } else {
                AppSession.run(CartTotalTask(menuPresenter as MenuCategoryController, HomePageCallback(this, 2)))
            }
        } else {
            if (!AppSettings.getInstance().isRtl()) {
                binding.totalTextView.text = AppManager.getInstance().getTranslations("total", "TOTAL") + " " + AppConfig.formatPrice(0.0)
            } else {
                binding.totalTextView.text = AppConfig.formatPrice(0.0).toString() + " " + AppManager.getInstance().getTranslations("total", "TOTAL")
            }
        }

        favoritesAdapter?.let {
            // Clearing the pool drops cached holders, so every favorite row is built from a new
            // view on the rebind.
            val recycledViewPool = binding.favoritesRecyclerView.recycledViewPool
            recycledViewPool.clear()
            it.notifyDataSetChanged()
        }

        recentOrdersAdapter?.let {
            // Visibility here follows the adapter's itemCount, not the list last given to
            // showRecentOrders.
            if (it.itemCount == 0) {
                binding.orderAgainViewAllTextView.visibility = View.GONE
                binding.orderAgainTextView.visibility = View.GONE
                binding.recentOrdersRecyclerView.visibility = View.GONE
            } else {
                binding.orderAgainViewAllTextView.visibility = View.VISIBLE
                binding.orderAgainTextView.visibility = View.VISIBLE
                binding.recentOrdersRecyclerView.visibility = View.VISIBLE
            }
            it.notifyDataSetChanged()
        }

        bestSellersAdapter?.notifyDataSetChanged()
    }

    /**
     * While attached, posts CartTask code 9 with the campaign on the UI thread.
     */
    override fun showCampaign(campaign: Campaign) {
        if (getActivity() != null) {
            activity?.runOnUiThread(CartTask(9, this, campaign))
        }
    }

    /**
     * Shows the mid-page banners and starts their auto-scroll. An empty list hides the banner
     * section.
     */
    override fun showBanners(banners: ArrayList<Slide>) {
        try {
            if (banners.size > 0) {
                try {
                    activity?.let {
                        val adapter = SliderPagerAdapter(it, sliderPresenter, banners)
                        binding.bannersViewPager.adapter = adapter
                        binding.bannersLayout.visibility = View.VISIBLE
                        binding.bannersViewPager.visibility = View.VISIBLE

                        // Dots appear only for two or more banners.
                        if (banners.size > 1) {
                            binding.bannersDotsIndicator.setViewPager2(binding.bannersViewPager)
                            binding.bannersDotsIndicator.visibility = View.VISIBLE
                        } else {
                            binding.bannersDotsIndicator.visibility = View.GONE
                        }

                        // The previous handler is cleared and replaced. The first auto-scroll
                        // step, SliderAutoScrollRunnable code 0, runs after 8000 ms.
                        if (midSliderHandler != null) {
                            midSliderHandler?.removeCallbacksAndMessages(null)
                        }
                        midSliderHandler = Handler(Looper.getMainLooper())
                        midSliderHandler?.postDelayed(SliderAutoScrollRunnable(this, banners, 0), 8000)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                binding.bannersLayout.visibility = View.GONE
                binding.bannersViewPager.visibility = View.GONE
                binding.bannersDotsIndicator.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the top slides at imageHeight and starts their auto-scroll. An empty list collapses
     * the pager to height 0.
     */
    override fun showSlides(orderDesksList: ArrayList<Slide>) {
        if (orderDesksList.size > 0) {
            binding.slidersViewPager.layoutParams.height = imageHeight

            binding.homeOptions.sliderBackgroundView.layoutParams.height = imageHeight

            try {
                activity?.let {
                    // The slide background behind the options grid is made transparent.
                    binding.homeOptions.sliderBackgroundView.setBackgroundColor(
                        ContextCompat.getColor(
                            it, android.R.color.transparent
                        )
                    )

                    val adapter = SliderPagerAdapter(it, sliderPresenter, orderDesksList)
                    binding.slidersViewPager.adapter = adapter
                }
                // Visibility is set even without an activity, in which case the pager keeps its
                // previous adapter.
                binding.slidersViewPager.visibility = View.VISIBLE
                binding.homeOptions.sliderBackgroundView.visibility = View.VISIBLE

                if (orderDesksList.size > 1) {
                    binding.slidersDotsIndicator.setViewPager2(binding.slidersViewPager)
                    binding.slidersDotsIndicator.visibility = View.VISIBLE

                    // The options grid's own dots copy the grid's visibility, so they show only
                    // where the grid itself is shown.
                    binding.homeOptions.dotsIndicator.visibility = binding.homeOptions.root.visibility
                    binding.homeOptions.dotsIndicator.setViewPager2(binding.slidersViewPager)
                } else {
                    binding.slidersDotsIndicator.visibility = View.GONE

                    binding.homeOptions.dotsIndicator.visibility = View.GONE
                }

                // As with the banners, each call gets one new handler, with a first step after
                // 8000 ms, here using code 1.
                sliderHandler?.removeCallbacksAndMessages(null)
                sliderHandler = Handler(Looper.getMainLooper())
                sliderHandler?.postDelayed(SliderAutoScrollRunnable(this, orderDesksList, 1), 8000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Height 0 together with GONE keeps the empty pager from taking space.
            binding.slidersViewPager.layoutParams.height = 0

            binding.slidersViewPager.visibility = View.GONE

            binding.slidersDotsIndicator.visibility = View.GONE

            binding.homeOptions.dotsIndicator.visibility = View.GONE

            binding.homeOptions.sliderBackgroundView.visibility = View.GONE
        }
    }
}
