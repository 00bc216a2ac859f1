/*
 * Runs the cart screen: it shows the cart lines, totals, promo code, order type, car details,
 * notes and an order-scheduling panel, and it hands cart work to CartPresenterImpl. onCreate
 * builds the presenter. onCreateView looks up every required child by id and packs them into
 * binding. onViewCreated wires listeners and translations through setupViews and
 * setupTranslations, then calls update. update starts the cart reload, the price calculation and
 * the settings fetches. The presenter reports back through updateCartItems, showCharges,
 * showDigitalCoupons and the UI-thread helpers. suppressRefresh and skipCartSync start from the
 * checkout navigation flag, and each shapes only the first cycle before it is cleared.
 */
package com.ixravel.cart.views

import app.ui.actions.ActivityDialogAction
import app.adapters.MultiTypeAdapter2
import analytics.AnalyticsHolder
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavGraph
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import network.ApiParams
import appdialog.AppDialog
import base.BaseFragment
import base.BaseView
import app.report.CartBinding
import bindings.CartNoteBinding
import callbacks.DestinationLambda
import callbacks.EditorActionHandler
import cartui.ActivityLambda
import cartui.CarLogoRequestListener
import cartui.CartClickListener
import cartui.CartItemsLambda
import cartui.CartRunnable
import cartui.CartViewModel
import cartui.ChargesRunnable
import cartui.CheckoutLambda
import cartui.DigitalCouponsDialog
import cartui.MessageRunnable
import cartui.NotesTextWatcher
import cartui.NotesTouchListener
import cartui.SchedulePanelListener
import cartui.TimePickerListener
import com.airbnb.lottie.LottieAnimationView
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.crypto.tink.internal.u_2
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity
import com.ixravel.solosdk.api.models.objects.Campaign
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Store
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import common.ApiCallback
import common.Fonts
import androidx.navigation.NavArgsLazy
import core.AppConfig
import core.AppManager
import appcore.AppSession
import core.AppSettings
import settings.ReportManager
import de.hdodenhof.circleimageview.CircleImageView
import decorators.MaxDaysDecorator
import decorators.PastDaysDecorator
import decorators.SelectedDayDecorator
import deeplinks.DeepLinkHolder
import formatting.AddressFormatter
import fragments.FragmentActions
import helpers.AppHelpers
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashSet
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.lambdas.SwitchLambda
import listeners.CouponsListener
import api.ApiClient
import org.threeten.bp.LocalDate
import p.U0
import panels.SchedulePanelBinding
import presenter.CartPresenter
import presenter.CartPresenterImpl
import presenter.PresenterCallback
import presenter.PresenterListener
import cartlogic.CartUpdateTask
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.callbacks.CallbackDispatcher
import androidx.navigation.fragment.NavHostFragment
import app.cart.tasks.DispatchRunnable
import app.cart.tasks.CartTask
import scheduling.ScheduleDialog
import services.CustomerService
import views.ViewLookup
import app.textwatch.MultiTextWatcher

/**
 * Implements BaseView so the presenter can drive the screen. Implements OnDateSelectedListener so
 * the schedule calendar reports taps to onDateSelected.
 */
class CartFragment : BaseFragment(), BaseView, OnDateSelectedListener {

    /**
     * Assigned at the end of onCreateView. Every view method reads it, so none may run earlier, or
     * the lateinit access throws. Its slots are read back by cast: d is the CartBinding, e the
     * SchedulePanelBinding, f the sliding panel, b the selected-day image, and a and c the root
     * layout.
     */
    lateinit var binding: u_2

    /**
     * The navigation arguments are read through NavArgsLazy; onCreate reads their fromCheckout flag before
     * anything else.
     */
    val cartViewModel: CartViewModel by NavArgsLazy(CartViewModel::class) { SwitchLambda(this, 27).invoke() as Bundle }
    var cartDialog: AppDialog? = null

    /**
     * Created in the second try block of setupViews. It stays null if there was no activity or if
     * creation threw. notifyCartItemChanged dereferences it with !!, while update and
     * updateCartItems skip it when null.
     */
    var cartAdapter: MultiTypeAdapter2? = null

    /**
     * Built in onCreate and replaceable through setPresenter. Most call sites cast it to
     * CartPresenterImpl, so any other CartPresenter implementation fails with a ClassCastException
     * there.
     */
    lateinit var cartPresenter: CartPresenter

    /**
     * Only read by dismissDialogs, which closes its dialog when one is showing.
     */
    var scheduleDialogFragment: ScheduleDialog? = null

    /**
     * Kept so that a later showDigitalCoupons call can refresh the dialog that is already open
     * instead of stacking a second one.
     */
    var digitalCouponsDialog: DigitalCouponsDialog? = null
    var mukafaaAmount: Double = 0.0
    /**
     * Starts as the fromCheckout argument. While true, update skips the background cart reload and
     * recalculates directly, and updateCartItems skips syncCart. Both updateCartItems and
     * showDigitalCoupons reset it to false, so its effect lasts one cycle.
     */
    var suppressRefresh = false
    /**
     * Cleared by clearCartView, onCartItemsLoaded, navigateToCheckout and updateCartItems. While
     * it is false, notifyActivity invokes the activity action, and updateCartItems calls
     * notifyActivity when no discount was calculated.
     */
    var isFirstLoad = false
    /**
     * Passed to applyCampaign on the first update that finds a campaign, then cleared. Only that
     * first application after arriving from checkout can receive true.
     */
    var skipCartSync = false

    /**
     * Created in setupViews on today's date. onDateSelected moves it to the tapped day, which is
     * why that method's !! depends on setupViews having succeeded.
     */
    var selectedDayDecorator: SelectedDayDecorator? = null
    /**
     * Built in setupViews with the advance-order day limit. It is one of the three decorators
     * added to the calendar.
     */
    var maxDaysDecorator: MaxDaysDecorator? = null

    var shouldApplyCampaign = false

    /**
     * When this is non-null at setupViews, showScheduledTime runs so that the scheduled card
     * reappears on a rebuilt view.
     */
    var scheduledDate: String? = null
    /**
     * Reset to the current instant on every setupDatePicker call. It is the time picker's default
     * date.
     */
    var currentDate: Date? = null
    /**
     * Set to currentDate only while it is still null, so a chosen time survives repeated
     * setupDatePicker calls. showScheduledTime formats it as the time text.
     */
    var selectedDate: Date? = null
    var pickedDate: Date? = null
    /**
     * Holds a threetenbp LocalDate in its ISO year-month-day string form. It is written by
     * setupViews and onDateSelected, and showScheduledTime hands it to AppConfig.formatDate.
     */
    var selectedDateText: String? = null
    /**
     * While true, setupDatePicker resets the calendar selection to today. showScheduledTime clears
     * it so a confirmed day is kept when the panel reopens.
     */
    var useTodayDefault: Boolean = true
    var pendingMessage: String? = null

    /** A cart reload is running (refreshCart), and the cart is being left (handlers.ActionHandler). */
    var isRefreshing = false
    var isClosing = false

    /**
     * Registered in a field initializer, because the Activity Result API requires registration
     * before the fragment reaches STARTED. Results are routed to CallbackDispatcher with selector
     * 24.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 24) as ActivityResultCallback<ActivityResult>)

    /**
     * Runs before onCreateView, so the presenter exists before any view code casts or calls it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arriving from checkout sets both flags, so the first update recalculates the existing
        // cart instead of reloading it in the background, and passes true to applyCampaign.
        suppressRefresh = cartViewModel.fromCheckout
        skipCartSync = cartViewModel.fromCheckout
        // The presenter receives this fragment at construction. onViewCreated later calls
        // setupViews and setupTranslations through the presenter's view.
        cartPresenter = CartPresenterImpl(this)
    }

    /**
     * Builds the hierarchy without generated bindings. Each findChildViewById result is
     * null-checked, and a missing child aborts creation with missingView's exception naming the
     * resource.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is bound by hand: every required child is looked up and a missing one fails with its resource name
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Inflated with attachToRoot false. The fragment manager attaches the returned root
        // itself, and attaching here as well would add the view twice.
        val view = inflater.inflate(2131558561, container, false)
        // The root must be a ConstraintLayout. It is stored in both slot a and slot c, and
        // onViewCreated sets the background on c.
        val layout = view as ConstraintLayout

        // The content container looked up on the root. Every lookup until the schedule panel
        // searches inside it, not the whole tree.
        val contentView = ViewLookup.findChildViewById(2131362989, view) as View?
            ?: throw missingView(view, 2131362989)
        val applyCodeButton = ViewLookup.findChildViewById(2131361994, contentView) as MaterialButton?
            ?: throw missingView(contentView, 2131361994)
        // The result is discarded, but the lookup still enforces that the child exists. A layout
        // without it fails here rather than later.
        ViewLookup.findChildViewById(2131362050, contentView) as View?
            ?: throw missingView(contentView, 2131362050)
        val showPromosText = ViewLookup.findChildViewById(2131362131, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131362131)
        val showPromosLayout = ViewLookup.findChildViewById(2131362132, contentView) as ConstraintLayout?
            ?: throw missingView(contentView, 2131362132)
        val promoTitleText = ViewLookup.findChildViewById(2131362133, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131362133)
        ViewLookup.findChildViewById(2131362140, contentView) as ConstraintLayout?
            ?: throw missingView(contentView, 2131362140)
        val cartRecyclerView = ViewLookup.findChildViewById(2131362206, contentView) as RecyclerView?
            ?: throw missingView(contentView, 2131362206)
        ViewLookup.findChildViewById(2131362216, contentView) as Guideline?
            ?: throw missingView(contentView, 2131362216)
        val changeVehicleText = ViewLookup.findChildViewById(2131362229, contentView) as TextView?
            ?: throw missingView(contentView, 2131362229)
        ViewLookup.findChildViewById(2131362263, contentView) as ImageView?
            ?: throw missingView(contentView, 2131362263)
        val carColorImage = ViewLookup.findChildViewById(2131362280, contentView) as CircleImageView?
            ?: throw missingView(contentView, 2131362280)
        val cartContentCard = ViewLookup.findChildViewById(2131362330, contentView) as CardView?
            ?: throw missingView(contentView, 2131362330)
        ViewLookup.findChildViewById(2131362333, contentView) as MaterialCardView?
            ?: throw missingView(contentView, 2131362333)
        val orderTypeLayout = ViewLookup.findChildViewById(2131362334, contentView) as LinearLayout?
            ?: throw missingView(contentView, 2131362334)
        val promoDiscountLayout = ViewLookup.findChildViewById(2131362356, contentView) as LinearLayout?
            ?: throw missingView(contentView, 2131362356)
        val promoCodeLabel = ViewLookup.findChildViewById(2131362357, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131362357)
        val deliveredToCarText = ViewLookup.findChildViewById(2131362363, contentView) as TextView?
            ?: throw missingView(contentView, 2131362363)
        val carDetailsCard = ViewLookup.findChildViewById(2131362365, contentView) as CardView?
            ?: throw missingView(contentView, 2131362365)
        val carDetailsSpacer = ViewLookup.findChildViewById(2131362368, contentView) as View?
            ?: throw missingView(contentView, 2131362368)
        val promoDiscountDivider = ViewLookup.findChildViewById(2131362410, contentView) as View?
            ?: throw missingView(contentView, 2131362410)
        ViewLookup.findChildViewById(2131362442, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131362442)
        ViewLookup.findChildViewById(2131362444, contentView) as ConstraintLayout?
            ?: throw missingView(contentView, 2131362444)
        ViewLookup.findChildViewById(2131362446, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131362446)
        val promoDiscountLabel = ViewLookup.findChildViewById(2131362482, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131362482)
        val promoAppliedLayout = ViewLookup.findChildViewById(2131362483, contentView) as ConstraintLayout?
            ?: throw missingView(contentView, 2131362483)
        val promoAppliedText = ViewLookup.findChildViewById(2131362484, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131362484)
        val promoLoadingView = ViewLookup.findChildViewById(2131362495, contentView) as LottieAnimationView?
            ?: throw missingView(contentView, 2131362495)
        val emptyCartLayout = ViewLookup.findChildViewById(2131362551, contentView) as LinearLayout?
            ?: throw missingView(contentView, 2131362551)
        val emptyCartMessage = ViewLookup.findChildViewById(2131362561, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131362561)
        val noOrderFoundText = ViewLookup.findChildViewById(2131362566, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131362566)
        ViewLookup.findChildViewById(2131362661, contentView) as CardView?
            ?: throw missingView(contentView, 2131362661)
        val goToMenuButton = ViewLookup.findChildViewById(2131362695, contentView) as MaterialButton?
            ?: throw missingView(contentView, 2131362695)
        val emptyCartFrame = ViewLookup.findChildViewById(2131362761, contentView) as FrameLayout?
            ?: throw missingView(contentView, 2131362761)
        val itemsInCartText = ViewLookup.findChildViewById(2131362852, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131362852)
        val carMakerLogoLayout = ViewLookup.findChildViewById(2131363004, contentView) as ConstraintLayout?
            ?: throw missingView(contentView, 2131363004)
        val carMakerLogo = ViewLookup.findChildViewById(2131363007, contentView) as CircleImageView?
            ?: throw missingView(contentView, 2131363007)
        val carMakerNameText = ViewLookup.findChildViewById(2131363009, contentView) as TextView?
            ?: throw missingView(contentView, 2131363009)
        val mokafaaLabel = ViewLookup.findChildViewById(2131363133, contentView) as TextView?
            ?: throw missingView(contentView, 2131363133)
        val mokafaaLayout = ViewLookup.findChildViewById(2131363134, contentView) as LinearLayout?
            ?: throw missingView(contentView, 2131363134)
        val removeMokafaaText = ViewLookup.findChildViewById(2131363136, contentView) as TextView?
            ?: throw missingView(contentView, 2131363136)
        val mokafaaAmountText = ViewLookup.findChildViewById(2131363137, contentView) as TextView?
            ?: throw missingView(contentView, 2131363137)
        val notesInput = ViewLookup.findChildViewById(2131363274, contentView) as EditText?
            ?: throw missingView(contentView, 2131363274)
        val notesCard = ViewLookup.findChildViewById(2131363275, contentView) as CardView?
            ?: throw missingView(contentView, 2131363275)
        val orderNotesLabel = ViewLookup.findChildViewById(2131363276, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131363276)
        val orderTypeLabel = ViewLookup.findChildViewById(2131363281, contentView) as TextView?
            ?: throw missingView(contentView, 2131363281)
        val orderTypeValue = ViewLookup.findChildViewById(2131363283, contentView) as TextView?
            ?: throw missingView(contentView, 2131363283)
        val promoDiscountAmount = ViewLookup.findChildViewById(2131363293, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131363293)
        val placeOrderButton = ViewLookup.findChildViewById(2131363386, contentView) as MaterialButton?
            ?: throw missingView(contentView, 2131363386)
        val plateNumberText = ViewLookup.findChildViewById(2131363415, contentView) as TextView?
            ?: throw missingView(contentView, 2131363415)
        val promoCodeInput = ViewLookup.findChildViewById(2131363461, contentView) as AppCompatEditText?
            ?: throw missingView(contentView, 2131363461)
        val promoErrorText = ViewLookup.findChildViewById(2131363462, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131363462)
        // A nested group whose children are looked up inside noteView, not contentView. The same
        // id under contentView would not be found.
        val noteView = ViewLookup.findChildViewById(2131363464, contentView) as View?
            ?: throw missingView(contentView, 2131363464)

        ViewLookup.findChildViewById(2131362335, noteView) as ConstraintLayout?
            ?: throw missingView(noteView, 2131362335)
        ViewLookup.findChildViewById(2131362721, noteView) as Guideline?
            ?: throw missingView(noteView, 2131362721)
        val noteIcon = ViewLookup.findChildViewById(2131362785, noteView) as AppCompatImageView?
            ?: throw missingView(noteView, 2131362785)
        ViewLookup.findChildViewById(2131362809, noteView) as AppCompatTextView?
            ?: throw missingView(noteView, 2131362809)
        ViewLookup.findChildViewById(2131363081, noteView) as FrameLayout?
            ?: throw missingView(noteView, 2131363081)
        ViewLookup.findChildViewById(2131363096, noteView) as ConstraintLayout?
            ?: throw missingView(noteView, 2131363096)
        val noteTitle = ViewLookup.findChildViewById(2131363097, noteView) as AppCompatTextView?
            ?: throw missingView(noteView, 2131363097)
        val noteSubtitle = ViewLookup.findChildViewById(2131363147, noteView) as AppCompatTextView?
            ?: throw missingView(noteView, 2131363147)
        ViewLookup.findChildViewById(2131363418, noteView) as FrameLayout?
            ?: throw missingView(noteView, 2131363418)
        val noteEditButton = ViewLookup.findChildViewById(2131363466, noteView) as AppCompatImageButton?
            ?: throw missingView(noteView, 2131363466)
        val noteAddButton = ViewLookup.findChildViewById(2131363467, noteView) as FloatingActionButton?
            ?: throw missingView(noteView, 2131363467)
        val noteInput = ViewLookup.findChildViewById(2131363468, noteView) as EditText?
            ?: throw missingView(noteView, 2131363468)
        val noteInputLayout = ViewLookup.findChildViewById(2131363469, noteView) as LinearLayout?
            ?: throw missingView(noteView, 2131363469)
        val noteCount = ViewLookup.findChildViewById(2131363470, noteView) as AppCompatTextView?
            ?: throw missingView(noteView, 2131363470)
        ViewLookup.findChildViewById(2131363485, noteView) as FrameLayout?
            ?: throw missingView(noteView, 2131363485)
        val noteAction = ViewLookup.findChildViewById(2131363915, noteView) as AppCompatTextView?
            ?: throw missingView(noteView, 2131363915)

        // Filled field by field rather than by constructor. Fields left unassigned keep whatever
        // CartNoteBinding defaults to.
        val noteBinding = CartNoteBinding()
        noteBinding.icon = noteIcon
        noteBinding.title = noteTitle
        noteBinding.subtitle = noteSubtitle
        noteBinding.editButton = noteEditButton
        noteBinding.addButton = noteAddButton
        noteBinding.noteInput = noteInput
        noteBinding.inputLayout = noteInputLayout
        noteBinding.count = noteCount
        noteBinding.action = noteAction

        // Lookups return to contentView after the nested note group has been read.
        val itemsCard = ViewLookup.findChildViewById(2131363465, contentView) as CardView?
            ?: throw missingView(contentView, 2131363465)
        val promosContainer = ViewLookup.findChildViewById(2131363472, contentView) as FrameLayout?
            ?: throw missingView(contentView, 2131363472)
        val scheduleButton = ViewLookup.findChildViewById(2131363517, contentView) as ImageView?
            ?: throw missingView(contentView, 2131363517)
        val promosRecyclerView = ViewLookup.findChildViewById(2131363556, contentView) as RecyclerView?
            ?: throw missingView(contentView, 2131363556)
        val scheduledAtText = ViewLookup.findChildViewById(2131363588, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131363588)
        val scheduledDateText = ViewLookup.findChildViewById(2131363589, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131363589)
        val scheduledLabel = ViewLookup.findChildViewById(2131363593, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131363593)
        val scheduledTimeText = ViewLookup.findChildViewById(2131363594, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131363594)
        val subtotalLabel = ViewLookup.findChildViewById(2131363795, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131363795)
        ViewLookup.findChildViewById(2131363796, contentView) as ConstraintLayout?
            ?: throw missingView(contentView, 2131363796)
        val subtotalText = ViewLookup.findChildViewById(2131363797, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131363797)
        val tableNumberText = ViewLookup.findChildViewById(2131363809, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131363809)
        val tableNumberCard = ViewLookup.findChildViewById(2131363810, contentView) as CardView?
            ?: throw missingView(contentView, 2131363810)
        val tableNumberLabel = ViewLookup.findChildViewById(2131363811, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131363811)
        ViewLookup.findChildViewById(2131363812, contentView) as ConstraintLayout?
            ?: throw missingView(contentView, 2131363812)
        ViewLookup.findChildViewById(2131363898, contentView) as View?
            ?: throw missingView(contentView, 2131363898)
        val totalLabel = ViewLookup.findChildViewById(2131363911, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131363911)
        val totalLoadingView = ViewLookup.findChildViewById(2131363912, contentView) as LottieAnimationView?
            ?: throw missingView(contentView, 2131363912)
        val totalText = ViewLookup.findChildViewById(2131363914, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131363914)
        val vatInclusiveText = ViewLookup.findChildViewById(2131363919, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131363919)
        ViewLookup.findChildViewById(2131364060, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131364060)
        ViewLookup.findChildViewById(2131364061, contentView) as ConstraintLayout?
            ?: throw missingView(contentView, 2131364061)
        ViewLookup.findChildViewById(2131364062, contentView) as AppCompatTextView?
            ?: throw missingView(contentView, 2131364062)
        ViewLookup.findChildViewById(2131364088, contentView) as View?
            ?: throw missingView(contentView, 2131364088)
        val scheduledCard = ViewLookup.findChildViewById(2131364105, contentView) as CardView?
            ?: throw missingView(contentView, 2131364105)

        // The constructor is positional, so argument order must match CartBinding's parameter
        // list. Swapping two views of the same type would compile and bind the wrong widgets.
        val content = CartBinding(
            applyCodeButton, showPromosText, showPromosLayout, promoTitleText,
            cartRecyclerView, changeVehicleText, carColorImage, cartContentCard, orderTypeLayout,
            promoDiscountLayout, promoCodeLabel, deliveredToCarText, carDetailsCard, carDetailsSpacer,
            promoDiscountDivider, promoDiscountLabel, promoAppliedLayout, promoAppliedText, promoLoadingView,
            emptyCartLayout, emptyCartMessage, noOrderFoundText, goToMenuButton,
            emptyCartFrame, itemsInCartText, carMakerLogoLayout, carMakerLogo,
            carMakerNameText, mokafaaLabel, mokafaaLayout, removeMokafaaText, mokafaaAmountText,
            notesInput, notesCard, orderNotesLabel, orderTypeLabel, orderTypeValue,
            promoDiscountAmount, placeOrderButton, plateNumberText, promoCodeInput, promoErrorText,
            noteBinding, itemsCard, promosContainer, scheduleButton, promosRecyclerView,
            scheduledAtText, scheduledDateText, scheduledLabel, scheduledTimeText, subtotalLabel,
            subtotalText, tableNumberText, tableNumberCard, tableNumberLabel, totalLabel,
            totalLoadingView, totalText, vatInclusiveText, scheduledCard
        )

        // Checked on the root view, not contentView, so this child must sit outside the content
        // container.
        ViewLookup.findChildViewById(2131363319, view) as CardView?
            ?: throw missingView(view, 2131363319)
        // The schedule panel's container. The next lookups search only inside it.
        val scheduleView = ViewLookup.findChildViewById(2131363350, view) as View?
            ?: throw missingView(view, 2131363350)

        ViewLookup.findChildViewById(2131362048, scheduleView) as LinearLayout?
            ?: throw missingView(scheduleView, 2131362048)
        val calendarCard = ViewLookup.findChildViewById(2131362120, scheduleView) as CardView?
            ?: throw missingView(scheduleView, 2131362120)
        val calendarView = ViewLookup.findChildViewById(2131362119, scheduleView) as MaterialCalendarView?
            ?: throw missingView(scheduleView, 2131362119)
        val cancelButton = ViewLookup.findChildViewById(2131362137, scheduleView) as AppCompatTextView?
            ?: throw missingView(scheduleView, 2131362137)
        val confirmButton = ViewLookup.findChildViewById(2131362306, scheduleView) as MaterialButton?
            ?: throw missingView(scheduleView, 2131362306)
        ViewLookup.findChildViewById(2131362413, scheduleView) as CardView?
            ?: throw missingView(scheduleView, 2131362413)
        val timePicker = ViewLookup.findChildViewById(2131362417, scheduleView) as SingleDateAndTimePicker?
            ?: throw missingView(scheduleView, 2131362417)
        ViewLookup.findChildViewById(2131362499, scheduleView) as FrameLayout?
            ?: throw missingView(scheduleView, 2131362499)
        val pickDayLabel = ViewLookup.findChildViewById(2131363373, scheduleView) as AppCompatTextView?
            ?: throw missingView(scheduleView, 2131363373)
        val pickTimeLabel = ViewLookup.findChildViewById(2131363374, scheduleView) as AppCompatTextView?
            ?: throw missingView(scheduleView, 2131363374)
        val scheduleTitle = ViewLookup.findChildViewById(2131363698, scheduleView) as AppCompatTextView?
            ?: throw missingView(scheduleView, 2131363698)

        // Positional like CartBinding. The calendar, buttons, picker and labels must stay in the
        // declared order.
        val schedulePanel = SchedulePanelBinding(
            calendarCard, calendarView, cancelButton,
            confirmButton, timePicker, pickDayLabel, pickTimeLabel, scheduleTitle
        )

        // Expanded by openDatePanel. setupViews also attaches SchedulePanelListener to it.
        val slidingPanel = ViewLookup.findChildViewById(2131363696, view) as SlidingUpPanelLayout?
            ?: throw missingView(view, 2131363696)
        // Its drawable becomes the marker that SelectedDayDecorator draws on the chosen calendar
        // day.
        val selectedDayImage = ViewLookup.findChildViewById(2131363783, view) as ImageView?
            ?: throw missingView(view, 2131363783)

        // Slot layout: a and c hold the root, d the CartBinding, e the schedule panel, f the
        // sliding panel, and b the day image. All later code reads these slots with those casts.
        val cartBinding = u_2(0)
        cartBinding.a = layout
        cartBinding.c = layout
        cartBinding.d = content
        cartBinding.e = schedulePanel
        cartBinding.f = slidingPanel
        cartBinding.b = selectedDayImage
        // Assigned before returning, so onViewCreated, which runs after this, finds the lateinit
        // set.
        binding = cartBinding
        return binding.a as ConstraintLayout
    }

    /**
     * Only request code 999 is handled. resultCode and data are not inspected, so any result for
     * that request re-reads the stored car and redraws its card.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999) {
            updateCarDetails()
        }
    }

    /**
     * Re-runs the cheap checks on every resume. The full update runs only when a deep link flagged
     * it.
     */
    override fun onResume() {
        super.onResume()

        (activity as? MainActivity)?.let { ActivityDialogAction(1, 10).invoke(it) }
        (activity as? NavigationActivity)?.let { ActivityDialogAction(1, 11).invoke(it) }

        // MUKAFAA
        val mukafaaAmount = AppManager.getInstance().preferences
            .getFloat("MukafaaTransactionAmount", 0.0f).toDouble()

        var newMukafaaAmount = 0.0

        // Negative stored values count as zero. For example, -5.0 becomes 0.0, and no
        // recalculation happens unless a payment is pending.
        if (mukafaaAmount < 0) {
            newMukafaaAmount = 0.0
        } else {
            newMukafaaAmount = mukafaaAmount
        }

        // Recalculates the cart with no promo code when a positive amount is stored or a payment
        // is pending. The loading dialog is shown only in the pending case.
        if (newMukafaaAmount > 0 || (AppConfig.isPaymentPending())) {

            if (AppConfig.isPaymentPending()) {
                showLoadingDialog()
            }

            (cartPresenter as CartPresenterImpl).calculateCart(null, "", false, false)
        }

        // The table number card shows only for dine-in with a non-empty table number. update
        // repeats this same check at its end.
        if (AppManager.getInstance().getOrderType() == OrderType.DINE_IN &&
            AppManager.getInstance().getDineInTableNumber().isNotEmpty()
        ) {
            (binding.d as CartBinding).tableNumberCard.visibility = View.VISIBLE
            (binding.d as CartBinding).tableNumberText.text = AppManager.getInstance().getDineInTableNumber()
        } else {
            (binding.d as CartBinding).tableNumberCard.visibility = View.GONE
        }

        // This only enables the order button. Disabling it is left to update, updateCartItems,
        // onCartItemsLoaded and clearCartView.
        if ((cartPresenter as CartPresenterImpl).cartItems.size > 0) {
            (binding.d as CartBinding).placeOrderButton.isEnabled = true
        }

        // update() runs on resume only when one of the two DeepLinkHolder flags is set.
        if (!DeepLinkHolder.refreshPending && !DeepLinkHolder.reloadPending) {
            return
        }

        // Both flags are cleared before update runs, so the next resume skips the full update
        // unless a flag is set again.
        DeepLinkHolder.refreshPending = false
        DeepLinkHolder.reloadPending = false

        update()
    }

    /**
     * The order matters: setupViews attaches listeners and builds the adapter before update starts
     * loads whose callbacks use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? BaseActivity)?.let { ActivityDialogAction(1, 12).invoke(it) }

        // Empties the checkout item list whenever the cart view is created, so the checkout starts
        // from the current cart.
        AppManager.getInstance().setCheckoutItems(ArrayList())

        (binding.c as ConstraintLayout).setBackgroundResource(2131100502)

        (cartPresenter as CartPresenterImpl).view.apply {
            setupViews()
            setupTranslations()
        }

        // The customer is fetched only for a logged-in session. The response is handled by
        // PresenterCallback with selector 0.
        if (ReportManager.getInstance().isLoggedIn()) {
            val client = ApiClient.getCustomerClient()
            val parameter = AppHelpers.requestParameter()
            val callback = PresenterCallback(0)
            val params = ApiParams.instance.buildParams()
            client.enqueue((client.service as CustomerService).getCustomer(params, parameter), callback)
        }

        // The first data refresh. It runs after the views, translations and customer request are
        // set up.
        update()
    }

    /**
     * Replaces the presenter built in onCreate. The cast fails for anything that is not a
     * CartPresenter.
     */
    override fun setPresenter(presenter: Any?) {
        cartPresenter = presenter as CartPresenter
    }

    override fun setupFonts() {}

    /**
     * Split into two try blocks. A failure while configuring the calendar is printed and skipped,
     * so the click listeners after it are still attached.
     */
    override fun setupViews() {
        try {
            activity?.let { activity ->

                var maxDaysAllowedInAdvanceOrder = AppManager.getInstance().getOrderSettings().maxDaysAllowedInAdvanceOrder
                // A setting of 0 is treated as 1 day. With a setting of 3, the calendar allows
                // today through three days ahead.
                if (maxDaysAllowedInAdvanceOrder == 0) maxDaysAllowedInAdvanceOrder = 1

                ((binding.e as SchedulePanelBinding).calendarView as MaterialCalendarView).setOnDateChangedListener(this)
                ((binding.e as SchedulePanelBinding).calendarView as MaterialCalendarView).setShowOtherDates(7)

                // A threetenbp LocalDate. Its toString gives the ISO form kept in
                // selectedDateText.
                val currentDate = LocalDate.now()
                val maxDate = currentDate.plusDays(maxDaysAllowedInAdvanceOrder.toLong())

                val drawable = ContextCompat.getDrawable(activity, 2131230923)

                // Built from a drawable and the same day limit used for the calendar's maximum
                // date.
                maxDaysDecorator = MaxDaysDecorator(drawable, maxDaysAllowedInAdvanceOrder)

                // Reuses the drawable of the image in slot b rather than loading a resource.
                val num = (binding.b as ImageView).drawable
                // The selected-day decorator starts on today. onDateSelected moves it when the
                // user taps a day.
                val dayDecorator = SelectedDayDecorator()
                dayDecorator.day = CalendarDay.from(LocalDate.now())
                dayDecorator.drawable = num
                selectedDayDecorator = dayDecorator

                ((binding.e as SchedulePanelBinding).calendarView as MaterialCalendarView).setSelectedDate(currentDate)
                selectedDateText = currentDate.toString()

                // Limit the selectable range from today up to the allowed number of days ahead
                val calendarState = ((binding.e as SchedulePanelBinding).calendarView as MaterialCalendarView).M
                // The state builder is created from the calendar's current state. commit applies
                // the minimum and maximum dates, which blocks days before today and past the
                // limit.
                val stateBuilder = MaterialCalendarView.StateBuilder(calendarState.g, calendarState, false)
                stateBuilder.minimumDate = CalendarDay.from(currentDate)
                stateBuilder.maximumDate = CalendarDay.from(maxDate)
                stateBuilder.commit()

                ((binding.e as SchedulePanelBinding).calendarView as MaterialCalendarView).setLeftArrow(2131231128)
                ((binding.e as SchedulePanelBinding).calendarView as MaterialCalendarView).setRightArrow(2131231129)
                ((binding.e as SchedulePanelBinding).calendarView as MaterialCalendarView).setDateTextAppearance(2132083039)
                ((binding.e as SchedulePanelBinding).calendarView as MaterialCalendarView).setHeaderTextAppearance(2132083003)
                ((binding.e as SchedulePanelBinding).calendarView as MaterialCalendarView).setWeekDayTextAppearance(2132089351)
                ((binding.e as SchedulePanelBinding).calendarView as MaterialCalendarView)
                    .setWeekDayFormatter(U0(resources.getTextArray(2130903041)))

                val calendar = (binding.e as SchedulePanelBinding).calendarView as MaterialCalendarView
                // Three decorators: past days, days beyond the limit, and the selected day.
                val decorators = Arrays.asList<DayViewDecorator>(PastDaysDecorator(activity), maxDaysDecorator, selectedDayDecorator)
                // The three decorators are appended to the list read from calendar.k. That list is
                // assigned to calendar.f.r, and m() is called on calendar.f. onDateSelected calls
                // the same f.m() after moving the decorator.
                val calendarDecorators = calendar.k
                calendarDecorators.addAll(decorators)
                val calendarAdapter = calendar.f
                calendarAdapter.r = calendarDecorators
                calendarAdapter.m()

                (binding.d as CartBinding).notesInput.setOnTouchListener(NotesTouchListener(0))

                // Initialize the date picker within the expandable panel
                setupDatePicker()
            }
        } catch (e: Exception) {
            // Only the stack trace is printed. The schedule panel can then be left without its
            // limits or decorators.
            e.printStackTrace()
        }

        (binding.d as CartBinding).scheduleButton.setOnClickListener(CartClickListener(this, 9))
        ((binding.e as SchedulePanelBinding).cancelButton as AppCompatTextView).setOnClickListener(CartClickListener(this, 10))
        (binding.d as CartBinding).scheduledCard.setOnClickListener(CartClickListener(this, 11))
        (binding.f as SlidingUpPanelLayout).addPanelSlideListener(SchedulePanelListener(this))
        ((binding.e as SchedulePanelBinding).confirmButton as MaterialButton).setOnClickListener(CartClickListener(this, 12))

        // Edit vehicle details
        (binding.d as CartBinding).changeVehicleText.setOnClickListener(CartClickListener(this, 0))

        (binding.d as CartBinding).orderTypeLayout.isEnabled = !cartViewModel.checkoutDisabled
        (binding.d as CartBinding).orderTypeLayout.setOnClickListener(CartClickListener(this, 1))

        // Create the adapter
        try {
            // The item animator's change animations are turned off. Updates from notifyItemChanged
            // then redraw in place without the default crossfade.
            activity?.let { nonNullActivity ->
                (binding.d as CartBinding).cartRecyclerView.setLayoutManager(LinearLayoutManager(nonNullActivity))
                // The !! relies on RecyclerView having an animator. The cast assumes it is a
                // SimpleItemAnimator, which the default one is.
                val itemAnimator: RecyclerView.ItemAnimator = (binding.d as CartBinding).cartRecyclerView.getItemAnimator()!!
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                // The adapter receives the presenter, so item events go straight to the presenter,
                // not to this fragment.
                val adapter = MultiTypeAdapter2(
                    2,
                    nonNullActivity,
                    cartPresenter
                )
                // Stored before attaching so that update and notifyCartItemChanged can reach it.
                cartAdapter = adapter
                (binding.d as CartBinding).cartRecyclerView.setAdapter(adapter)
            }
        } catch (e: java.lang.Exception) {
            // The adapter stays null after this failure. notifyCartItemChanged would then throw on
            // its !!.
            e.printStackTrace()
        }

        (binding.d as CartBinding).promoCodeInput.run {
            // Promo input events go to MultiTextWatcher and EditorActionHandler. applyCoupon reads
            // the same input.
            addTextChangedListener(MultiTextWatcher(this@CartFragment, 7))
            setOnEditorActionListener(EditorActionHandler(this@CartFragment, 3))
        }

        (binding.d as CartBinding).applyCodeButton.setOnClickListener(CartClickListener(this, 2))

        (binding.d as CartBinding).placeOrderButton.setOnClickListener(CartClickListener(this, 3))

        (binding.d as CartBinding).goToMenuButton.setOnClickListener(CartClickListener(this, 6))

        // Restores the scheduled card after the view is rebuilt while a schedule is still held.
        if (scheduledDate != null) {
            showScheduledTime()
        }

        (binding.d as CartBinding).showPromosLayout.setOnClickListener(CartClickListener(this, 7))

        (activity as? MainActivity)?.let { ActivityLambda(this, 4).invoke(it) }
        (activity as? NavigationActivity)?.let { ActivityLambda(this, 5).invoke(it) }

        // Notes appear only when enabled in the order settings and the cart has at least one item.
        // The saved note text is restored before the watcher is attached.
        if (AppManager.getInstance().getOrderSettings().isCartNotesEnabled) {

            (binding.d as CartBinding).notesInput.setText(AppManager.getInstance().getCartNotes())
            (binding.d as CartBinding).notesInput.addTextChangedListener(NotesTextWatcher())

            // Uses the session's cart count, not the adapter, because the items may not be loaded
            // yet. updateCartItems sets this visibility again once they are.
            if (AppSession.getCartCount() > 0) {
                (binding.d as CartBinding).orderNotesLabel.visibility = View.VISIBLE
                (binding.d as CartBinding).notesCard.visibility = View.VISIBLE

            } else {
                (binding.d as CartBinding).orderNotesLabel.visibility = View.GONE
                (binding.d as CartBinding).notesCard.visibility = View.GONE
            }
        } else {
            (binding.d as CartBinding).orderNotesLabel.visibility = View.GONE
            (binding.d as CartBinding).notesCard.visibility = View.GONE
        }

        (binding.d as CartBinding).removeMokafaaText.setOnClickListener(CartClickListener(this, 8))
    }

    /**
     * Fills every label from a translation key with an English fallback. Labels shown in capitals
     * are uppercased with the default locale after translation.
     */
    override fun setupTranslations() {

        (binding.d as CartBinding).changeVehicleText.text = AppHelpers.getTranslation(
            "change_vehicle", "CHANGE VEHICLE",
            "getInstance().getTransla\u2026EHICLE, \"CHANGE VEHICLE\")"
        ).uppercase(Locale.getDefault())

        AppHelpers.setTranslatedText(
            "your_order_will_be_delivered_to_this_car", "Your order will be delivered to this car:",
            (binding.d as CartBinding).deliveredToCarText
        )

        ((binding.e as SchedulePanelBinding).pickDayLabel as AppCompatTextView).text = AppHelpers.getTranslation(
            "pick_a_day", "PICK A DAY", "getInstance().getTransla\u2026PICK_A_DAY, \"PICK A DAY\")"
        ).uppercase(Locale.getDefault())
        ((binding.e as SchedulePanelBinding).pickTimeLabel as AppCompatTextView).text = AppHelpers.getTranslation(
            "pick_a_time", "PICK A TIME", "getInstance().getTransla\u2026CK_A_TIME, \"PICK A TIME\")"
        ).uppercase(Locale.getDefault())
        AppHelpers.setTranslatedText("total_label", "Total:", (binding.d as CartBinding).totalLabel)
        AppHelpers.setTranslatedText("subtotal", "Subtotal", (binding.d as CartBinding).subtotalLabel)
        AppHelpers.setTranslatedText("promo_discount", "Promo Discount", (binding.d as CartBinding).promoDiscountLabel)
        // Also called by resetPromoCode, which restores this label after a promo code is removed.
        AppHelpers.setTranslatedText("apply_code", "APPLY CODE", (binding.d as CartBinding).applyCodeButton)
        (binding.d as CartBinding).promoCodeInput.hint =
            AppManager.getInstance().getTranslations("enter_promo_code", "Enter Promo Code")

        AppHelpers.setTranslatedText("items_in_your_cart", "ITEMS IN YOUR CART", (binding.d as CartBinding).itemsInCartText)
        AppHelpers.setTranslatedText("no_order_found", "No order found", (binding.d as CartBinding).noOrderFoundText)
        (binding.d as CartBinding).emptyCartMessage.text =
            AppManager.getInstance().getTranslations("you_can_check_out_our_discounted", "You can check out our discounted") + "\n" +
                AppManager.getInstance().getTranslations("items_by_pressing_on_the_button_below", "items by pressing on the button below")
        AppHelpers.setTranslatedText("go_to_menu", "GO TO MENU", (binding.d as CartBinding).goToMenuButton)

        AppHelpers.setTranslatedText("total_label", "Total:", (binding.d as CartBinding).totalLabel)
        AppHelpers.setTranslatedText("total_inclusive_vat", "(Total is inclusive of VAT)", (binding.d as CartBinding).vatInclusiveText)

        AppHelpers.setTranslatedText("place_order_caps", "PLACE ORDER", (binding.d as CartBinding).placeOrderButton)
        ((binding.e as SchedulePanelBinding).cancelButton as AppCompatTextView).text = AppHelpers.getTranslation(
            "cancel", "CANCEL", "getInstance().getTransla\u2026ns(Text.CANCEL, \"CANCEL\")"
        ).uppercase(Locale.getDefault())
        ((binding.e as SchedulePanelBinding).scheduleTitle as AppCompatTextView).text = AppHelpers.getTranslation(
            "schedule_order_caps", "SCHEDULE ORDER",
            "getInstance().getTransla\u2026R_CAPS, \"SCHEDULE ORDER\")"
        ).uppercase(Locale.getDefault())
        ((binding.e as SchedulePanelBinding).confirmButton as MaterialButton).text = AppHelpers.getTranslation(
            "confirm_caps", "CONFIRM", "getInstance().getTransla\u2026.CONFIRM_CAPS, \"CONFIRM\")"
        ).uppercase(Locale.getDefault())

        AppHelpers.setTranslatedText("show_promos", "Show Promos", (binding.d as CartBinding).showPromosText)

        ((binding.d as CartBinding).noteBinding.noteInput as EditText).hint =
            AppManager.getInstance().getTranslations("add_note", "Add note")
        AppHelpers.setTranslatedText("order_notes_caps", "ORDER NOTES", (binding.d as CartBinding).orderNotesLabel)
        (binding.d as CartBinding).notesInput.hint =
            AppManager.getInstance().getTranslations("type_your_notes_here", "Type your notes here, we\u2019ll try our best to follow it")

        AppHelpers.setTranslatedText("table_number", "Table Number", (binding.d as CartBinding).tableNumberLabel)

        AppHelpers.setTranslatedText("al_rajhi_mokafaa", "Al Rajhi Mokafa'a", (binding.d as CartBinding).mokafaaLabel)
        AppHelpers.setTranslatedText("remove_caps", "Remove", (binding.d as CartBinding).removeMokafaaText)
    }

    /**
     * The central refresh. It sets the order type row, the stored amount row, the cart reload or
     * recalculation, the settings and payment fetches, the campaign and the table number. Both
     * onViewCreated and onResume call it.
     */
    override fun update() {
        super.update()

        (binding.d as CartBinding).carDetailsCard.visibility = View.GONE

        // Set the order type label and the store or address it refers to
        val orderType = AppManager.getInstance().getOrderType()

        // Store-based types load the store and show its name in the app language. Delivery shows
        // an address instead, and any other type prompts the user to choose an order type.
        when (orderType) {
            // When there is no order store, the label and value are replaced by the select prompt,
            // so tapping the row leads to choosing one.
            OrderType.PICKUP -> {
                (cartPresenter as CartPresenterImpl).loadStore()
                (binding.d as CartBinding).orderTypeLabel.text = AppManager.getInstance().getTranslations("pickup_from_caps")

                if (AppManager.getInstance().getOrderStore() != null) {
                    (binding.d as CartBinding).orderTypeValue.text =
                        AppManager.getInstance().getOrderStore()!!.attributes.getName(AppSettings.getInstance().getLanguage())
                } else {
                    AppHelpers.setTranslation((binding.d as CartBinding).orderTypeLabel, "select_order_type")
                    AppHelpers.setTranslatedText(
                        "please_tap_here_to_pick_an_order_type",
                        "Please tap here to pick an order type",
                        (binding.d as CartBinding).orderTypeValue
                    )
                }
            }
            OrderType.DINE_IN -> {
                (cartPresenter as CartPresenterImpl).loadStore()
                (binding.d as CartBinding).orderTypeLabel.text = AppManager.getInstance().getTranslations("dine_in_at_caps")

                if (AppManager.getInstance().getOrderStore() != null) {
                    (binding.d as CartBinding).orderTypeValue.text =
                        AppManager.getInstance().getOrderStore()!!.attributes.getName(AppSettings.getInstance().getLanguage())
                } else {
                    AppHelpers.setTranslation((binding.d as CartBinding).orderTypeLabel, "select_order_type")
                    AppHelpers.setTranslatedText(
                        "please_tap_here_to_pick_an_order_type",
                        "Please tap here to pick an order type",
                        (binding.d as CartBinding).orderTypeValue
                    )
                }
            }
            // A logged-in user with a saved address has it re-fetched from the server, with
            // ApiCallback selector 20 handling the response. Otherwise a guest delivery address
            // string, if any, is pushed to the view.
            OrderType.DELIVERY -> {
                val presenter = cartPresenter as CartPresenterImpl
                val address = AppManager.getInstance().getOrderAddress()
                // Both conditions are required. A logged-out user with a saved address falls
                // through to the guest address branch.
                if (ReportManager.getInstance().isLoggedIn() && address != null) {
                    val client = ApiClient.getCustomerClient()
                    val parameter = AppHelpers.requestParameter()
                    val id = address.getId()
                    val callback = ApiCallback(20, presenter, address)
                    val params = ApiParams.instance.buildParams()
                    client.enqueue((client.service as CustomerService).getAddress(params, parameter, id), callback)
                } else if (AppManager.getInstance().getOrderDeliveryAddress() != null) {
                    presenter.view.updateDeliveryAddress(AppManager.getInstance().getOrderDeliveryAddress())
                }

                (binding.d as CartBinding).orderTypeLabel.text = AppManager.getInstance().getTranslations("deliver_to")

                // Reads the saved address's line1 with !!, so a saved address must carry line1.
                // The guest address is only used when no saved address exists.
                if (AppManager.getInstance().getOrderAddress() != null) {
                    (binding.d as CartBinding).orderTypeValue.text =
                        AddressFormatter.formatAddress(AppManager.getInstance().getOrderAddress()!!.attributes.line1!!)
                } else if (AppManager.getInstance().getOrderDeliveryAddress() != null) {
                    (binding.d as CartBinding).orderTypeValue.text =
                        AddressFormatter.formatAddress(AppManager.getInstance().getOrderDeliveryAddress()!!)
                } else {
                    AppHelpers.setTranslation((binding.d as CartBinding).orderTypeLabel, "select_order_type")
                    AppHelpers.setTranslatedText(
                        "please_tap_here_to_pick_an_order_type",
                        "Please tap here to pick an order type",
                        (binding.d as CartBinding).orderTypeValue
                    )
                }
            }
            // Like pickup, but the car details card is also refreshed when a store is set. It
            // stays hidden from the start of update when no store is set.
            OrderType.CURBSIDE -> {
                (cartPresenter as CartPresenterImpl).loadStore()
                (binding.d as CartBinding).orderTypeLabel.text = AppHelpers.getTranslation(
                    "curbside_pickup_from_caps", "CURBSIDE PICKUP FROM",
                    "getInstance().getTransla\u2026OM\"\n                    )"
                ).uppercase(Locale.getDefault())

                if (AppManager.getInstance().getOrderStore() != null) {
                    (binding.d as CartBinding).orderTypeValue.text =
                        AppManager.getInstance().getOrderStore()!!.attributes.getName(AppSettings.getInstance().getLanguage())
                    updateCarDetails()
                } else {
                    AppHelpers.setTranslation((binding.d as CartBinding).orderTypeLabel, "select_order_type")
                    AppHelpers.setTranslatedText(
                        "please_tap_here_to_pick_an_order_type",
                        "Please tap here to pick an order type",
                        (binding.d as CartBinding).orderTypeValue
                    )
                }
            }
            else -> {
                // Covers NONE and any other type: the row only prompts for a choice.
                AppHelpers.setTranslation((binding.d as CartBinding).orderTypeLabel, "select_order_type")
                AppHelpers.setTranslatedText(
                    "please_tap_here_to_pick_an_order_type",
                    "Please tap here to pick an order type",
                    (binding.d as CartBinding).orderTypeValue
                )
            }
        }

        // Defensive: Fix negative mukafaa amount
        var newMukafaaAmount = AppManager.getInstance().preferences
            .getFloat("MukafaaTransactionAmount", 0.0f).toDouble()
        // The stored amount is clamped to zero here, as in onResume, before deciding whether to
        // show its row.
        if (newMukafaaAmount < 0.0) {
            newMukafaaAmount = 0.0
        }
        // MUKAFAA
        if (newMukafaaAmount > 0) {
            // A leading minus is added unless the formatted text is "0" or already has one. For
            // example, a formatted "12.50" is shown as "-12.50".
            var finalAmountMukafaa =
                AppConfig.formatPrice(newMukafaaAmount).toString()
            if (finalAmountMukafaa != "0" && !finalAmountMukafaa.contains("-")) {
                finalAmountMukafaa = "-$finalAmountMukafaa"
            }
            (binding.d as CartBinding).mokafaaAmountText.text = finalAmountMukafaa
            (binding.d as CartBinding).mokafaaLayout.visibility = View.VISIBLE
        } else {
            (binding.d as CartBinding).mokafaaLayout.visibility = View.GONE
        }

        // Redraws the current lines immediately, before the reload below replaces them.
        cartAdapter?.notifyDataSetChanged()

        // Normally the cart is reloaded in the background, and updateCartItems receives the
        // result. When suppressed, the button follows the items already held.
        if (!suppressRefresh) {
            AppSession.run(CartUpdateTask(cartPresenter as CartPresenterImpl, 1))
        } else {
            (binding.d as CartBinding).placeOrderButton.isEnabled = (cartPresenter as CartPresenterImpl).cartItems.size > 0
        }

        // Payment settings are fetched only when logged in and only for the two gateway names
        // checked below, compared case-insensitively. paymentGateway must be non-null here because
        // of the !!.
        if (ReportManager.getInstance().isLoggedIn()) {
            val paymentGateway = AppManager.getInstance().getBusinessSettings().attributes.paymentGateway!!

            if (paymentGateway.equals("checkout", ignoreCase = true) || paymentGateway.equals("foodics-online", ignoreCase = true)) {
                ApiClient.getPaymentClient().fetchPaymentSettings(paymentGateway, PresenterCallback(2))
            }
        }
        // Settings and checkout options are refreshed on every update, whether or not the user is
        // logged in.
        ApiClient.getSettingsClient().fetchSettings(PresenterListener(cartPresenter as CartPresenterImpl, 2))
        (cartPresenter as CartPresenterImpl).loadCheckoutOptions()

        // A held campaign is re-applied, with skipCartSync passed only this first time. Without a
        // campaign, a suppressed cycle still recalculates so the totals are shown.
        if (AppManager.getInstance().getCampaign() != null) {
            (cartPresenter as CartPresenterImpl).applyCampaign(
                skipCartSync,
                AppManager.getInstance().getCampaign()
            )
            skipCartSync = false
        } else if (suppressRefresh) {
            (cartPresenter as CartPresenterImpl).calculateCart(
                null,
                "",
                false,
                false
            )
        }

        // The same table number check as in onResume, applied after an update.
        if (AppManager.getInstance().getOrderType() == OrderType.DINE_IN &&
            AppManager.getInstance().getDineInTableNumber().isNotEmpty()
        ) {
            (binding.d as CartBinding).tableNumberCard.visibility = View.VISIBLE
            (binding.d as CartBinding).tableNumberText.text = AppManager.getInstance().getDineInTableNumber()
        } else {
            (binding.d as CartBinding).tableNumberCard.visibility = View.GONE
        }
    }

    /**
     * This is the OnDateSelectedListener callback registered in setupViews with
     * setOnDateChangedListener(this). It moves the selected-day decorator to the tapped day and keeps
     * selectedDateText in step for showScheduledTime. The !! requires setupViews to have created the decorator without
     * throwing.
     */
    override fun onDateSelected(materialCalendarView: MaterialCalendarView, calendarDay: CalendarDay) {
        val dayDecorator = selectedDayDecorator!!
        val date = calendarDay.date
        dayDecorator.day = CalendarDay.from(date)
        selectedDateText = date.toString()
        ((binding.e as SchedulePanelBinding).calendarView as MaterialCalendarView).f.m()
    }

    /**
     * The show helpers post to the UI thread through the activity, so presenter callbacks may run
     * on any thread. They do nothing while the fragment is detached.
     */
    fun showMessage(title: String?, msg: String?) {
        activity?.runOnUiThread(DispatchRunnable(18, this, msg, title))
    }

    /**
     * Errors and info share MessageRunnable. The last argument chooses between them: 1 for error,
     * 0 for info.
     */
    fun showError(error: String) {
        activity?.runOnUiThread(MessageRunnable(this, error, 1))
    }

    fun showInfo(message: String) {
        activity?.runOnUiThread(MessageRunnable(this, message, 0))
    }

    /**
     * updateCartItems calls this for non-empty carts, and updateCoupon calls it whenever the
     * coupon changes.
     */
    fun showCampaign(campaign: Campaign?) {
        activity?.runOnUiThread(CartTask(19, this, campaign))
    }

    /**
     * The menu item is handed to CartTask with selector 20 on the UI thread.
     */
    fun showMenuItem(menuItem: MenuItem) {
        activity?.runOnUiThread(CartTask(20, menuItem, this))
    }

    /**
     * Only pickup, dine-in and NONE change the row. Delivery and curbside leave it as update set
     * it.
     */
    fun updateOrderTypeLabel(store: Store) {
        if ((binding.d as CartBinding).orderTypeLabel != null) {

            val orderType = AppManager.getInstance().getOrderType()
            if (orderType == OrderType.PICKUP) {

                // A missing store falls back to the select prompt, the same as an unset order
                // type.
                if (AppManager.getInstance().getOrderStore() != null) {
                    AppHelpers.setTranslation((binding.d as CartBinding).orderTypeLabel, "pickup_from_caps")
                    (binding.d as CartBinding).orderTypeValue.text =
                        AppManager.getInstance().getOrderStore()!!.attributes.getName(AppSettings.getInstance().getLanguage())
                } else {
                    AppHelpers.setTranslation((binding.d as CartBinding).orderTypeLabel, "select_order_type")
                    AppHelpers.setTranslation((binding.d as CartBinding).orderTypeValue, "selected_address")
                }
            } else if (orderType == OrderType.DINE_IN) {

                if (AppManager.getInstance().getOrderStore() != null) {
                    AppHelpers.setTranslation((binding.d as CartBinding).orderTypeLabel, "dine_in_at_caps")
                    (binding.d as CartBinding).orderTypeValue.text =
                        AppManager.getInstance().getOrderStore()!!.attributes.getName(AppSettings.getInstance().getLanguage())
                } else {
                    AppHelpers.setTranslation((binding.d as CartBinding).orderTypeLabel, "select_order_type")
                    AppHelpers.setTranslation((binding.d as CartBinding).orderTypeValue, "selected_address")
                }
            } else if (orderType == OrderType.NONE) {
                AppHelpers.setTranslation((binding.d as CartBinding).orderTypeLabel, "select_order_type")
                AppHelpers.setTranslation((binding.d as CartBinding).orderTypeValue, "selected_address")
            }
        }
    }

    /**
     * Only delivery shows the address, formatted by AddressFormatter. NONE shows the prompt, and
     * other types are left unchanged.
     */
    fun updateDeliveryAddress(address: String) {
        if ((binding.d as CartBinding).orderTypeLabel != null) {

            val orderType = AppManager.getInstance().getOrderType()
            if (orderType == OrderType.DELIVERY) {
                AppHelpers.setTranslation((binding.d as CartBinding).orderTypeLabel, "deliver_to")
                (binding.d as CartBinding).orderTypeValue.text = AddressFormatter.formatAddress(address)
            } else if (orderType == OrderType.NONE) {
                AppHelpers.setTranslation((binding.d as CartBinding).orderTypeLabel, "select_order_type")
                AppHelpers.setTranslation((binding.d as CartBinding).orderTypeValue, "selected_address")
            }
        }
    }

    /**
     * Without a stored car this returns at once. The card then keeps the hidden state set at the
     * start of update.
     */
    fun updateCarDetails() {
        val car = AppManager.getInstance().getCustomerCar() ?: return

        (binding.d as CartBinding).carDetailsCard.visibility = View.VISIBLE

        // A null or empty plate clears the text, so an earlier car's plate is not left on screen.
        if (car.attributes.plateNumber.isNullOrEmpty()) {
            (binding.d as CartBinding).plateNumberText.setText("")
        } else {
            (binding.d as CartBinding).plateNumberText.setText(car.attributes.plateNumber)
        }

        // Without a maker id, the maker name is shown as text. With one, the logo image is shown
        // and the text is hidden.
        if (car.attributes.carMakerId.isNullOrEmpty()) {
            (binding.d as CartBinding).carMakerLogoLayout.visibility = View.GONE
            (binding.d as CartBinding).carMakerNameText.visibility = View.VISIBLE
            (binding.d as CartBinding).carMakerNameText.text = car.attributes.carMakerName
        } else {
            (binding.d as CartBinding).carMakerLogoLayout.visibility = View.VISIBLE
            (binding.d as CartBinding).carMakerNameText.visibility = View.GONE

            // Null, the literal text "null", empty, or any address containing default-image.png
            // (checked in lowercase) are all replaced by one fixed default image address.
            var imageURL = car.attributes.carMakerImageUri
            imageURL = if ((imageURL == null) || imageURL.equals("null", ignoreCase = true) || imageURL.isEmpty()) {
                "https://cdn.platform.example/system/default-image.png"
            } else {
                val replaceString = imageURL.lowercase(Locale.getDefault())
                if (replaceString.contains("default-image.png")) {
                    "https://cdn.platform.example/system/default-image.png"
                } else {
                    imageURL
                }
            }

            // The logo is loaded at 80 by 80 pixels, circle-cropped, with memory and automatic
            // disk caching. A failure to start the load is printed and the rest of the card is
            // still filled.
            try {
                activity?.let { nonNullActivity ->
                    val requestBuilder = Glide
                        .with(nonNullActivity)
                        .load(imageURL)
                        .apply(RequestOptions().override(80, 80))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .apply(RequestOptions.circleCropTransform())
                    // Load outcomes are reported to CarLogoRequestListener.
                    requestBuilder.listener(CarLogoRequestListener())
                    requestBuilder.into((binding.d as CartBinding).carMakerLogo)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        (binding.d as CartBinding).carColorImage.setImageDrawable(
            AppConfig.getColorDrawable(
                "#" + car.attributes.color!!.replace("#", "")
            )
        )
    }

    /**
     * Called from setupViews and before each panel opening. The picker's listener, locale and
     * styling are reapplied each time.
     */
    fun setupDatePicker() {

        // Until a schedule is confirmed, the calendar is snapped back to today on every call.
        if (useTodayDefault) {
            ((binding.e as SchedulePanelBinding).calendarView as MaterialCalendarView).setSelectedDate(LocalDate.now())
        }

        // Create a Calendar instance
        val defaultDate = GregorianCalendar()
        defaultDate[Calendar.HOUR_OF_DAY] = 23
        defaultDate[Calendar.MINUTE] = 59
        defaultDate[Calendar.SECOND] = 59
        defaultDate.time

        // Set current date as default
        currentDate = Calendar.getInstance().time

        // Only the first call seeds selectedDate. Later calls keep the time the picker last
        // reported.
        if (selectedDate == null) {
            selectedDate = currentDate
        }

        ((binding.e as SchedulePanelBinding).timePicker as SingleDateAndTimePicker).run {
            // The picker's listener list holds the one TimePickerListener of the latest call.
            j.clear()
            // The list is cleared first, so repeated calls leave exactly one TimePickerListener
            // rather than stacking them.
            j.add(TimePickerListener(this@CartFragment))
            // The picker uses the app language, not the device locale, with a 12-hour clock and
            // hidden day, month and year wheels.
            setCustomLocale(Locale(AppSettings.getInstance().getLanguage()))
            setIsAmPm(true)
            setDisplayDays(false)
            setSelectorColor(Color.WHITE)
            setDisplayYears(false)
            // The picker opens on the current instant, not on the previously chosen time.
            setDefaultDate(currentDate)
            setTextSize(resources.getDimensionPixelSize(2131166152))
            setDisplayMonths(false)
            setTextColor(resources.getColor(2131100901))
            setSelectedTextColor(Color.parseColor(AppManager.getInstance().getPrimaryColor()))
            setTypeface(Fonts.current.typeface as Typeface)
        }

        // The same 0-to-1 rule as in setupViews. With a limit of one day, only the time can be
        // chosen, so the calendar and its label are hidden.
        var maxDaysAllowedInAdvanceOrder = AppManager.getInstance().getOrderSettings().maxDaysAllowedInAdvanceOrder
        if (maxDaysAllowedInAdvanceOrder == 0) maxDaysAllowedInAdvanceOrder = 1
        if (maxDaysAllowedInAdvanceOrder == 1) {
            ((binding.e as SchedulePanelBinding).calendarCard as CardView).visibility = View.GONE
            ((binding.e as SchedulePanelBinding).pickDayLabel as AppCompatTextView).visibility = View.GONE
        }
    }

    /**
     * Re-runs the picker setup before expanding, so the panel opens with a current default time
     * and today's date unless a schedule was confirmed.
     */
    fun openDatePanel() {
        setupDatePicker()
        (binding.f as SlidingUpPanelLayout).setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
    }

    /**
     * Dismisses open dialogs first, then launches CheckoutLambda and navigates through action
     * 2131361868 if the current destination declares it.
     */
    fun navigateToCheckout(isSync: Boolean) {
        dismissDialogs()
        isFirstLoad = false
        FragmentActions.launch(this, CheckoutLambda(this, 1))

        // A missing current store becomes an empty string in the bundle.
        val storeId = AppManager.getCurrentStoreId() ?: ""

        val navController = NavHostFragment.findNavController(this)
        // Returns silently when there is no current destination or that destination has no such
        // action, so nothing is navigated.
        val navGraph = navController.currentDestination ?: return
        val cartFragmentDestination = navGraph.getAction(2131361868) ?: return

        // The action's target is searched in the destination itself when it is a graph, otherwise
        // in its parent graph.
        val graphToUse: NavGraph? = if (navGraph is NavGraph) navGraph else navGraph.parent
        val id = cartFragmentDestination.destinationId

        // Navigation happens only when the target id is non-zero and present in that graph.
        // Otherwise navigate would throw for an unknown destination.
        if (id != 0 && graphToUse != null && graphToUse.findNode(id) != null) {
            // The bundle carries the fromCart flag and isSync. The store id is added to it.
            val bundle = AppHelpers.checkoutBundle("fromCart", "checkout", true, isSync)
            bundle.putString("storeId", storeId)

            navController.navigate(2131361868, bundle, null)
        }
    }

    /**
     * The analytics event is sent only when the build flavor is in the checked set and a logger
     * exists and is enabled. CartRunnable with selector 3 then runs on the UI thread.
     */
    fun logPlaceOrder() {
        if (HashSet<Any?>(Collections.EMPTY_LIST).contains(AppConfig.getFlavor())) {
            val analytics = AnalyticsHolder.logger
            if (analytics != null && !analytics.isDisabled()) {
                analytics.logEvent(null, "place_order")
            }
        }

        activity?.runOnUiThread(CartRunnable(this, 3))
    }

    /**
     * Uses the same analytics gate as logPlaceOrder, then posts CartRunnable with selector 2. The
     * order button follows the presenter total: a total of 0.0 disables it.
     */
    fun clearCartView() {
        if (HashSet<Any?>(Collections.EMPTY_LIST).contains(AppConfig.getFlavor())) {
            val analytics = AnalyticsHolder.logger
            if (analytics != null && !analytics.isDisabled()) {
                analytics.logEvent(null, "place_order")
            }
        }

        activity?.runOnUiThread(CartRunnable(this, 2))

        isFirstLoad = false
        (binding.d as CartBinding).placeOrderButton.isEnabled = (cartPresenter as CartPresenterImpl).getTotal() > 0.0
    }

    /**
     * Hides or shows the heading, the card and the list together, so they cannot get out of step.
     */
    fun setCartVisibility(visibility: Int) {
        (binding.d as CartBinding).itemsInCartText.visibility = visibility
        (binding.d as CartBinding).itemsCard.visibility = visibility
        (binding.d as CartBinding).cartRecyclerView.visibility = visibility
    }

    /**
     * An index of -1 redraws the whole list, and any other index redraws that single row. Both
     * paths need the adapter.
     */
    fun notifyCartItemChanged(index: Int) {
        if (index != -1) {
            cartAdapter!!.notifyItemChanged(index)
            return
        }
        cartAdapter!!.notifyDataSetChanged()
    }

    /**
     * The discount rows are hidden first. If removing the code in the presenter throws, it is
     * printed, and the input is still cleared and re-enabled.
     */
    fun resetPromoCode() {
        (binding.d as CartBinding).promoDiscountAmount.visibility = View.GONE
        (binding.d as CartBinding).promoDiscountDivider.visibility = View.GONE
        (binding.d as CartBinding).promoDiscountLayout.visibility = View.GONE
        (binding.d as CartBinding).promosContainer.visibility = View.GONE
        try {
            (cartPresenter as CartPresenterImpl).removePromoCode()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        (binding.d as CartBinding).promoAppliedLayout.visibility = View.GONE
        (binding.d as CartBinding).promoCodeInput.setText("")
        (binding.d as CartBinding).promoCodeInput.visibility = View.VISIBLE
        (binding.d as CartBinding).promoErrorText.visibility = View.GONE
        (binding.d as CartBinding).promoErrorText.text = ""
        (binding.d as CartBinding).promoCodeInput.isEnabled = true
        AppHelpers.setTranslatedText("apply_code", "APPLY CODE", (binding.d as CartBinding).applyCodeButton)
    }

    /**
     * Reuses the promo discount amount view, formatted by AppConfig.formatPrice with the discount
     * flag. Its divider is shown with it.
     */
    fun showMukafaaAmount(amount: Double, isDiscount: Boolean) {
        (binding.d as CartBinding).promoDiscountAmount.text =
            AppConfig.formatPrice(amount, true, isDiscount)
        (binding.d as CartBinding).promoDiscountAmount.visibility = View.VISIBLE
        (binding.d as CartBinding).promoDiscountDivider.visibility = View.VISIBLE
    }

    /**
     * Only the inclusive flag is used. The VAT note is shown when it is true and removed from
     * layout when it is false.
     */
    fun setTotalVatVisibility(isVatInclusive: Boolean, s: SpannedString?) {
        (binding.d as CartBinding).vatInclusiveText.visibility = if (isVatInclusive) View.VISIBLE else View.GONE
    }

    /**
     * All charge values are passed unchanged to ChargesRunnable on the UI thread.
     */
    fun showCharges(
        isError: Boolean,
        deliveryCharges: Double,
        minimumOrderValueFee: Double,
        tipFee: Double,
        charges: ArrayList<*>,
        totalDigitalCoupons: Double
    ) {
        activity?.runOnUiThread(
            ChargesRunnable(minimumOrderValueFee, tipFee, this, deliveryCharges, isError, totalDigitalCoupons, charges)
        )
    }

    /**
     * An open dialog is refreshed in place with the new count and list. A new one is only built
     * when none is showing.
     */
    fun showDigitalCoupons(digitalCouponsCount: Int, digitalCoupons: List<*>, isError: Boolean) {
        try {
            if (digitalCouponsDialog != null && digitalCouponsDialog!!.dialog != null && digitalCouponsDialog!!.dialog!!.isShowing) {
                digitalCouponsDialog!!.refresh(isError, false, digitalCouponsCount, digitalCoupons)

                return
            }

            // One suppressed cycle swallows the first coupon dialog and clears the flag, so later
            // calls show it.
            if (suppressRefresh) {
                suppressRefresh = false
                return
            }

            // The dialog is not cancelable. It is closed by dismissDialogs or its own listener.
            val listener = CouponsListener(this, 27)
            val couponsDialog = DigitalCouponsDialog()
            couponsDialog.isError = isError
            couponsDialog.coupons = digitalCoupons
            couponsDialog.listener = listener
            couponsDialog.count = digitalCouponsCount
            digitalCouponsDialog = couponsDialog
            couponsDialog.isCancelable = false

            // DestinationLambda writes the host's current destination id into the ref. Only
            // MainActivity and NavigationActivity hosts fill it, so other hosts never show the
            // dialog.
            val hostActivity = activity
            if (hostActivity != null) {
                // The dialog is only shown while the host's current destination is the cart
                val destinationId = Ref.ObjectRef<Int?>()
                (activity as? MainActivity)?.let { DestinationLambda(destinationId, 5).invoke(it) }
                (activity as? NavigationActivity)?.let { DestinationLambda(destinationId, 6).invoke(it) }
                val currentDestinationId = destinationId.element
                if (currentDestinationId != null && currentDestinationId == 2131363152) {
                    digitalCouponsDialog?.show(hostActivity.supportFragmentManager, DigitalCouponsDialog::class.java.toString())
                }
            }
        } catch (e: Exception) {
            // Any failure here, including one from show, is printed. The dialog field may then
            // hold a dialog that was never shown.
            e.printStackTrace()
        }
    }

    /**
     * The date text comes from selectedDateText and the time text from selectedDate. Both must be
     * set for the card to show a complete time.
     */
    fun showScheduledTime() {
        val scheduledFor = AppManager.getInstance().getTranslations("order_scheduled_for", "Order scheduled for:")
        val at = AppManager.getInstance().getTranslations("at", "at")
        val dateText = AppConfig.formatDate(selectedDateText)
        val timeText = AppConfig.formatTime(selectedDate)
        (binding.d as CartBinding).scheduledLabel.text = scheduledFor
        (binding.d as CartBinding).scheduledDateText.text = dateText
        (binding.d as CartBinding).scheduledAtText.text = at
        (binding.d as CartBinding).scheduledTimeText.text = timeText
        (binding.d as CartBinding).scheduledCard.visibility = View.VISIBLE
        // Stops setupDatePicker from resetting the calendar to today on later openings.
        useTodayDefault = false
    }

    /**
     * Each dialog is dismissed only when it exists and is showing, so calling this with none open
     * does nothing.
     */
    override fun dismissDialogs() {
        if (digitalCouponsDialog != null && digitalCouponsDialog!!.dialog != null && digitalCouponsDialog!!.dialog!!.isShowing) {
            digitalCouponsDialog!!.dialog!!.dismiss()
        }

        if (scheduleDialogFragment != null && scheduleDialogFragment!!.dialog != null && scheduleDialogFragment!!.dialog!!.isShowing) {
            scheduleDialogFragment!!.dialog!!.dismiss()
        }
    }

    /**
     * Returns null while the fragment is not attached to an activity.
     */
    fun getLocalizedString(key: String): String? {
        return activity?.let { activity ->
            AppConfig.getString(activity, key)
        }
    }

    /**
     * Enables the order button from the presenter's items, then hands the raw data to
     * CartItemsLambda on a BaseActivity host.
     */
    fun onCartItemsLoaded(data: ArrayList<*>?) {
        isFirstLoad = false
        (binding.d as CartBinding).placeOrderButton.isEnabled = (cartPresenter as CartPresenterImpl).cartItems.size > 0

        (activity as? BaseActivity)?.let { CartItemsLambda(data, 0).invoke(it) }
    }

    /**
     * Invokes the activity action only when isFirstLoad is false.
     */
    fun notifyActivity() {
        if (!isFirstLoad) {
            (activity as? BaseActivity)?.let { ActivityDialogAction(1, 9).invoke(it) }
        }
    }

    /**
     * The presenter's result for a cart load. It syncs on success, recalculates, then switches
     * between the filled and empty layouts.
     */
    fun updateCartItems(menuItems: ArrayList<*>, error: Boolean, calculatedDiscount: Boolean) {
        // A refresh (refreshCart) ends once its cart is shown here, so the campaign shown below starts none meanwhile.
        val refreshed = isRefreshing
        // Syncing is skipped after an error and on the one suppressed cycle. The flag is cleared
        // right after in either case.
        if (!error && !suppressRefresh) {
            (cartPresenter as CartPresenterImpl).syncCart(false)
        }

        // From here on, update reloads the cart normally again.
        suppressRefresh = false

        cartAdapter?.notifyDataSetChanged()

        (cartPresenter as CartPresenterImpl).calculateCart(
            null,
            "",
            false,
            false
        )

        (binding.d as CartBinding).placeOrderButton.isEnabled = menuItems.size > 0

        // A non-empty cart shows the content and shows the campaign only when an order type is
        // chosen and the user is logged in. Notes follow the setting alone.
        if (menuItems.isNotEmpty()) {
            (binding.d as CartBinding).cartContentCard.visibility = View.VISIBLE
            (binding.d as CartBinding).emptyCartLayout.visibility = View.GONE
            setCartVisibility(View.VISIBLE)

            if (AppManager.getInstance().getOrderType() != OrderType.NONE && ReportManager.getInstance().isLoggedIn()) {
                showCampaign(AppManager.getInstance().getCampaign())
            }
            if (!AppManager.getInstance().getOrderSettings().isCartNotesEnabled) {
                (binding.d as CartBinding).orderNotesLabel.visibility = View.GONE
                (binding.d as CartBinding).notesCard.visibility = View.GONE
            } else {
                (binding.d as CartBinding).orderNotesLabel.visibility = View.VISIBLE
                (binding.d as CartBinding).notesCard.visibility = View.VISIBLE
            }
        } else {
            (binding.d as CartBinding).tableNumberCard.visibility = View.GONE
            (binding.d as CartBinding).orderNotesLabel.visibility = View.GONE
            (binding.d as CartBinding).notesCard.visibility = View.GONE
            (binding.d as CartBinding).promosContainer.visibility = View.GONE

            (binding.d as CartBinding).cartContentCard.visibility = View.GONE
            (binding.d as CartBinding).carDetailsSpacer.visibility = (binding.d as CartBinding).carDetailsCard.visibility
            (binding.d as CartBinding).emptyCartLayout.visibility = View.VISIBLE
            // In the empty layout, the car details spacer copies the car card's visibility.
            setCartVisibility(View.GONE)
        }

        // The activity is notified unless a discount was calculated or the first load is still
        // pending.
        if (!calculatedDiscount && !isFirstLoad) {
            notifyActivity()
        }
        if (refreshed) isRefreshing = false
    }

    /** Reloads the cart off the UI thread (updateCartItems shows it). */
    fun refreshCart() {
        isRefreshing = true
        AppSession.run(CartUpdateTask(cartPresenter as CartPresenterImpl, 1))
    }

    /** Shows the coupon (campaign) now applied to the cart: none shows the promos entry again. */
    fun updateCoupon(campaign: Campaign?) = showCampaign(campaign)

    companion object {

        // Static entry point called with the fragment. It does nothing when the promo input is
        // empty.
        @JvmStatic
        fun applyCoupon(fragment: CartFragment) {
            val voucherCode = (fragment.binding.d as CartBinding).promoCodeInput.text.toString()
            if (voucherCode.isNotEmpty()) {

                (fragment.activity as? BaseActivity)?.let { ActivityDialogAction(1, 13).invoke(it) }

                // The code is lowercased with the default locale before it is sent.
                val code = voucherCode.lowercase(Locale.getDefault())

                val presenter = fragment.cartPresenter as CartPresenterImpl
                if (code.isNotEmpty()) {
                    // A non-empty code starts a calculation with that code and the apply flag set.
                    // The presenter reports the result back to this fragment.
                    presenter.calculateCart(
                        null,
                        code,
                        true,
                        false
                    )
                    return
                }
                val errorMessage = AppManager.getInstance().getTranslations(
                    "please_input_a_coupon_code_first",
                    "Coupon code is required"
                )
                presenter.view.showInfo(errorMessage)
            }
        }
    }
}
