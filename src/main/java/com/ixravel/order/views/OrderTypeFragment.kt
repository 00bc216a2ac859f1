package com.ixravel.order.views

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MultiCallback
import app.callbacks.CallbackDispatcher
import app.cart.tasks.CartTask
import app.cart.tasks.DispatchRunnable
import app.checkout.view.OrderPresenter
import app.listeners.ClickDispatcher
import app.report.OrderTypeBinding
import base.BaseFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.R
import com.ixravel.curbside.CurbsideFragment
import com.ixravel.solosdk.api.models.objects.Address
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.solosdk.api.models.objects.Store
import core.AppManager
import core.AppSettings
import handlers.ActionHandler
import orderpresenter.OrderPresenterImpl
import settings.ReportManager
import ui.handlers.ClickHandler

/**
 * The order-type screen: how the order reaches the customer (argument "order_type", an [OrderType] name) and
 * the branch it is ordered from, picked in a list. Its presenter is an [OrderPresenterImpl].
 */
class OrderTypeFragment : BaseFragment() {
    var loadingDialog: DialogFragment? = null
    lateinit var binding: OrderTypeBinding
        private set
    var orderPresenter: OrderPresenter? = null

    /** The order type the user chose on the screen (at first the one it was opened for); curbside lists the curbside branches. */
    var selectedOrderType = OrderType.NONE
        set(value) {
            field = value
            orderPresenter?.isCurbsideMode = value == OrderType.CURBSIDE
        }
    val isPickup get() = selectedOrderType == OrderType.PICKUP
    val isDelivery get() = selectedOrderType == OrderType.DELIVERY
    val isDineIn get() = selectedOrderType == OrderType.DINE_IN
    val isCurbside get() = selectedOrderType == OrderType.CURBSIDE
    val isCurbsideSelected get() = selectedOrderType == OrderType.CURBSIDE
    val isDeliverySelected get() = selectedOrderType == OrderType.DELIVERY

    /** Whether the list shows search results. */
    var isSearching = false

    /** Whether a table number was given for dine-in (a pickup then goes on as dine-in), and whether a delivery order may turn into a pickup one. */
    var dineInAvailable = false
    var pickupSwitchable = true
    var orderConfirmed = false

    /** Whether the menu of a newly chosen branch is being loaded. */
    var menuReloading = false

    /** A branch to select once the branches are loaded (its id, or "" for the saved branch). */
    var hasPendingStoreSelection = false
    var pendingStoreId = ""

    /** The branch chosen in the list, or null. */
    var selectedStore: Store? = null

    var pickupAdapter: StoresAdapter? = null
    var curbsideAdapter: StoresAdapter? = null
    var searchAdapter: StoresAdapter? = null

    /** The branches' map, once it is ready, and its branch markers. */
    var map: GoogleMap? = null
    val storeMarkers = ArrayList<Marker?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPresenter(OrderPresenterImpl(this))
        selectedOrderType = arguments?.getString("order_type")?.let { OrderType.valueOf(it) } ?: OrderType.PICKUP
    }

    override fun setPresenter(presenter: Any?) {
        orderPresenter = presenter as OrderPresenter
        pickupAdapter = StoresAdapter(presenter.filteredStores)
        searchAdapter = StoresAdapter(presenter.filteredStores)
        curbsideAdapter = StoresAdapter(presenter.filteredCurbsideStores)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OrderTypeBinding(inflater.inflate(R.layout.fragment_order_type, container, false))
        binding.storesList.layoutManager = LinearLayoutManager(inflater.context)
        binding.storesList.adapter = pickupAdapter
        binding.btnContinue.setOnClickListener(ClickDispatcher(4, this, requireActivity()))
        binding.curbsideCard.visibility = if (ReportManager.getInstance().isCurbsideEnabled()) View.VISIBLE else View.GONE
        binding.curbsideCard.setOnClickListener(ClickHandler(SELECT_ORDER_TYPE_CLICK_ACTION, this, OrderType.CURBSIDE))
        binding.deliveryButton.setOnClickListener(ClickHandler(SELECT_ORDER_TYPE_CLICK_ACTION, this, OrderType.DELIVERY))
        binding.dineInButton.visibility = if (AppManager.getInstance().getBusinessSettings().attributes.dineInEnabled) View.VISIBLE else View.GONE
        binding.dineInButton.setOnClickListener(ClickHandler(SELECT_ORDER_TYPE_CLICK_ACTION, this, OrderType.DINE_IN))
        (orderPresenter as? OrderPresenterImpl)?.loadStores()
        locationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        return binding.root
    }

    /**
     * The branches came: the list of the order type (and the map's markers) shows them in place of the placeholder
     * (DispatchRunnable 13), then the continue button or the empty state follows what came (CartTask 17).
     */
    fun showStores() {
        if (view == null) return
        val presenter = orderPresenter as OrderPresenter
        DispatchRunnable(this, presenter.filteredStores, presenter.filteredCurbsideStores, 13).run()
        CartTask(17, binding, this).run()
    }

    /** Logs [name] with [properties], [currency] and [value] to analytics. */
    fun logEvent(name: String, properties: HashMap<String, String>, currency: String, value: Double) {
        val params = Bundle()
        properties.forEach { (key, text) -> params.putString(key, text) }
        params.putString("currency", currency)
        params.putDouble("value", value)
        FirebaseAnalytics.getInstance(requireContext()).logEvent(name, params)
    }

    /** The address screen, whose location picked (RESULT_OK) makes the order a delivery (ActionHandler's address result). */
    val addressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        ActionHandler(this, ADDRESS_RESULT) as ActivityResultCallback<ActivityResult>)

    /**
     * The order type chosen on the screen; delivery is chosen by the address picked (ActionHandler's address result),
     * dine-in by the table number given (DineInTableNumberDialogFragment). Curbside lists its branches and, without a
     * car kept, asks for the car first: the order goes on as curbside only with one (ClickDispatcher 4, DispatchRunnable 10).
     */
    fun selectOrderType(type: OrderType) {
        when (type) {
            OrderType.DELIVERY -> addressLauncher.launch(Intent(requireContext(), AddressActivity::class.java))
            OrderType.DINE_IN -> DineInTableNumberDialogFragment().show(childFragmentManager, "table_number")
            else -> {
                selectedOrderType = type
                showStores()
                if (isCurbside && AppManager.getInstance().curbsideInfo() == null) CurbsideFragment.open(this)
            }
        }
    }

    /** Marks [store], at [position] of the list shown, as the branch of the order (scrolled to when [scroll]). */
    fun selectStore(position: Int, store: Store, scroll: Boolean) {
        AppManager.getInstance().setStore(store)
        selectedStore = store
        (binding.storesList.adapter as? StoresAdapter)?.selectItem(position)
        if (scroll) binding.storesList.scrollToPosition(position)
        binding.btnContinue.visibility = View.VISIBLE
    }

    fun selectFirstStore() {
        (binding.storesList.adapter as? StoresAdapter)?.stores?.firstOrNull()?.let { selectStore(0, it, true) }
    }

    /** Goes on with the order type and branch chosen: back to the menu they apply to. */
    fun proceedToMenu() {
        activity?.onBackPressed()
    }

    /** Confirms the order type chosen, then goes to the menu. */
    fun proceed() {
        orderConfirmed = true
        proceedToMenu()
    }

    /** Goes on with the order already started, now of the type chosen (its address, if any, is AppManager's). */
    @Suppress("UNUSED_PARAMETER")
    fun continueOrder(address: Address?) {
        orderPresenter?.continueOrder()
    }

    /** Asks to confirm [message]: [confirm] hears the yes, [cancel] the no. */
    fun showConfirmationDialog(message: String, cancel: DialogInterface.OnClickListener, confirm: DialogInterface.OnClickListener) =
        showChangePickupDialog(message, confirm, cancel)

    fun showChangePickupDialog(message: String, confirm: DialogInterface.OnClickListener, cancel: DialogInterface.OnClickListener) {
        AlertDialog.Builder(requireContext()).setMessage(message)
            .setPositiveButton(AppManager.getInstance().getTranslations("yes", "Yes"), confirm)
            .setNegativeButton(AppManager.getInstance().getTranslations("no", "No"), cancel).show()
    }

    /** The location permission, asked as the screen shows; its answer goes to MultiCallback's order-type branch. */
    val locationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission(),
        MultiCallback(this, 0) as ActivityResultCallback<Boolean>)

    /** The permission's answer: CallbackDispatcher 20 checks it, then asks for the location or tells the user. */
    fun onPermissionGranted() = CallbackDispatcher(this, 20).onActivityResult(null)

    fun onPermissionDenied() = CallbackDispatcher(this, 20).onActivityResult(null)

    /** Without the location the branches stay in the server's order; the user is told so. */
    fun onLocationDenied() {
        AlertDialog.Builder(requireContext())
            .setMessage(AppManager.getInstance().getTranslations("location_denied", "Allow location access to see the nearest branches first."))
            .setPositiveButton(AppManager.getInstance().getTranslations("ok"), null).show()
    }

    /** The branches of one list, by name in the user's language; a tap selects one. */
    inner class StoresAdapter(val stores: List<Store>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var selected = -1

        fun selectItem(position: Int) {
            selected = position
            notifyDataSetChanged()
        }

        override fun getItemCount() = stores.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_branch, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val store = stores[position]
            holder.itemView.findViewById<TextView>(R.id.name).text = store.attributes.getName(AppSettings.getInstance().getLanguage())
            holder.itemView.isSelected = position == selected
            holder.itemView.setOnClickListener { selectStore(holder.adapterPosition, store, false) }
        }
    }

    companion object {
        /** ClickHandler's action that picks an order type on this screen. */
        const val SELECT_ORDER_TYPE_CLICK_ACTION = 4

        /** ActionHandler's kind for the address screen's result (any kind its result handler doesn't list). */
        const val ADDRESS_RESULT = 5
    }
}
