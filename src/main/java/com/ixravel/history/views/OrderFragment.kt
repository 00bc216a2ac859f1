/*
 * Shows one order and its actions. onViewCreated wires the buttons, embeds the map fragment and
 * asks the presenter for the order. showOrder, showOrderCancelled, showError and showReordered
 * redraw the screen from the results. showOrder sets which buttons show from the order status,
 * restarts the countdown from the ready time and places or moves the single map marker.
 * onDestroyView stops the ticker and the timer.
 */
package com.ixravel.history.views

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.navArgs
import app.orders.OrdersPresenter
import app.orders.ui.ActionMapper
import app.orders.ui.CancelActionListener
import app.orders.ui.CancelOrderDialog
import app.orders.ui.CountdownTicker
import app.orders.ui.OrderActionLambda
import app.orders.ui.OrderButtonClickListener
import app.orders.ui.OrderFragmentArgs
import app.orders.ui.OrderMapReadyCallback
import app.orders.ui.RefundAnalyticsAction
import base.BaseFragment
import bindings.OrderBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.ixravel.R
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity
import com.ixravel.solosdk.api.models.objects.OrderDetails
import com.ixravel.solosdk.api.models.objects.OrderType
import core.AppManager
import helpers.AppHelpers
import java.time.Instant
import ui.handlers.ClickHandler

/**
 * One order (nav argument order_id): its number (tap to copy), status, countdown to its ready time then the
 * overtime, its map, and cancel (while pending), reorder, loyalty and a curbside customer's arrival; the toolbar entry
 * dials the driver.
 */
class OrderFragment : BaseFragment(), CancelActionListener {
    private val args: OrderFragmentArgs by navArgs()
    lateinit var binding: OrderBinding
    /**
     * Created in onViewCreated rather than at construction, because it needs args.orderId.
     */
    lateinit var ordersPresenter: OrdersPresenter
    /**
     * Kept from the last shown order, so showOrderCancelled can tell whether a refund is logged.
     */
    var refundAmount = 0.0
    /**
     * While this is null, showMarker returns early and no marker is drawn.
     */
    var map: GoogleMap? = null
    /**
     * showMarker adds it once and moves it on later orders, so the map holds one marker.
     */
    var marker: Marker? = null
    var cancelDialog: CancelOrderDialog? = null
    var page = 1
    /**
     * showOrder cancels the previous ticker before starting another, so at most one runs.
     */
    private var countdown: CountdownTicker? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OrderBinding(inflater.inflate(R.layout.fragment_order, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ordersPresenter = OrdersPresenter(this, args.orderId)
        AppHelpers.setTranslatedText("cancel_order", "CANCEL ORDER", binding.cancelButton)
        AppHelpers.setTranslatedText("order_again_caps", "ORDER AGAIN", binding.reorderButton)
        AppHelpers.setTranslatedText("loyalty_caps", "LOYALTY", binding.loyaltyButton)
        AppHelpers.setTranslatedText("i_have_arrived_caps", "I HAVE ARRIVED", binding.arrivedButton)
        binding.cancelButton.setOnClickListener(OrderButtonClickListener(this, OrderButtonClickListener.CANCEL_ORDER_CLICK_ACTION))
        binding.reorderButton.setOnClickListener(OrderButtonClickListener(this, OrderButtonClickListener.RE_ORDER_CLICK_ACTION))
        binding.loyaltyButton.setOnClickListener(OrderButtonClickListener(this, OrderButtonClickListener.LOYALTY_ORDER_CLICK_ACTION))
        binding.orderNumberText.setOnClickListener(OrderButtonClickListener(this, COPY_ORDER_NUMBER))
        val mapFragment = OrderSupportMapFragment()
        mapFragment.holder.fragment = this
        // The holder is filled before the transaction. commitNow attaches the map fragment at
        // once, so getMapAsync is called on an added fragment.
        childFragmentManager.beginTransaction().replace(R.id.mapContainer, mapFragment).commitNow()
        mapFragment.getMapAsync(OrderMapReadyCallback(this, mapFragment))
        // The loading dialog stays until showOrder or showError dismisses it.
        showLoadingDialog()
        ordersPresenter.fetchOrders(page, -1, false, false)
    }

    fun showOrder(order: OrderDetails) {
        dismissDialogs()
        // A null status becomes empty, which matches no status constant: the cancel button hides
        // and the arrived check treats the order as open.
        val status = order.attributes.orderStatus.orEmpty()
        binding.emptyView.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
        binding.orderNumberText.text = order.attributes.number
        // The status string is both the translation key and its own fallback.
        binding.statusText.text = AppManager.getInstance().getTranslations(status, status)
        binding.cancelButton.visibility = if (status == PENDING) View.VISIBLE else View.GONE
        // A curbside order that is still on its way can tell the branch that the customer is outside.
        binding.arrivedButton.visibility = if (order.attributes.orderType == OrderType.CURBSIDE.name &&
            status !in setOf(CANCELLED, FINISHED, ARRIVED)) View.VISIBLE else View.GONE
        // Set even when the button is hidden; it carries this order, so the arrival action knows
        // which order it is for.
        binding.arrivedButton.setOnClickListener(ClickHandler(CUSTOMER_ARRIVED_CLICK_ACTION, this, order))
        refundAmount = order.attributes.refundAmount
        (activity as? MainActivity)?.let(OrderActionLambda(order.attributes.driverMobile, this, 1))
        (activity as? NavigationActivity)?.let(OrderActionLambda(order.attributes.driverMobile, this, 2))
        // Cancelling first keeps a refresh of the same order from leaving two tickers running.
        countdown?.cancel()
        countdown = null
        val readyAt = order.attributes.readyAt
        // Example: readyAt 12:10:00Z seen at 12:07:00 gives left 180000, a three-minute countdown.
        // Seen at 12:12:00, left is -120000: the ticker gets 0 and the timer base moves two
        // minutes back, so the overtime starts at 2:00. Instant.parse throws on a non-ISO-8601
        // string.
        if (readyAt != null && status != CANCELLED && status != FINISHED) {
            val left = Instant.parse(readyAt).toEpochMilli() - System.currentTimeMillis()
            countdown = CountdownTicker(this, maxOf(left, 0), 0).also { it.start() }
            // already late: the overtime counts from the ready time, not from now
            if (left <= 0) binding.timer.base = SystemClock.elapsedRealtime() + left
        } else {
            // With no ready time, or a cancelled or finished order, the timer stops, loses its
            // tick listener, and both texts clear.
            binding.timer.stop()
            binding.timer.onChronometerTickListener = null
            binding.countdownText.text = ""
            binding.timerText.text = ""
        }
        // Runs last and skips quietly when the map is not ready.
        showMarker(order)
    }

    /** The order came back cancelled: shown, and its refund logged. */
    fun showOrderCancelled(order: OrderDetails) {
        showOrder(order)
        // showOrder has just updated refundAmount, so this checks the refund of this order; zero
        // or less logs nothing.
        if (refundAmount > 0) (activity as? BaseActivity)?.let(RefundAnalyticsAction(this, 0))
    }

    fun showError(message: String) {
        dismissDialogs()
        // With an order already on screen the error is only a toast; otherwise it fills the empty
        // view, so the blank screen shows why.
        if (binding.contentLayout.visibility == View.VISIBLE) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        } else {
            binding.emptyView.text = message
            binding.emptyView.visibility = View.VISIBLE
        }
    }

    fun showReordered() {
        dismissDialogs()
        Toast.makeText(requireContext(), AppManager.getInstance().getTranslations("item_added_to_cart", "Added to your cart"),
            Toast.LENGTH_SHORT).show()
    }

    fun copyToClipboard(text: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("order", text))
        Toast.makeText(requireContext(), AppManager.getInstance().getTranslations("copied", "Copied"), Toast.LENGTH_SHORT).show()
    }

    /** Opens the phone's dialler with the driver's number. */
    fun dialDriver(phone: String?) {
        // A null or empty number opens nothing.
        if (!phone.isNullOrEmpty()) startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    private fun showMarker(order: OrderDetails) {
        val map = map ?: return
        // Both coordinates at 0.0 mean no location, so no marker is placed or moved.
        if (order.attributes.lat == 0.0 && order.attributes.lng == 0.0) return
        val position = LatLng(order.attributes.lat, order.attributes.lng)
        // Moves the existing marker to the new position, else adds one.
        marker?.let { it.position = position } ?: run { marker = map.addMarker(MarkerOptions().position(position)) }
    }

    override fun onDestroyView() {
        // Stops the ticker and the timer before the view goes, so neither keeps updating views
        // that are being destroyed.
        countdown?.cancel()
        binding.timer.stop()
        (activity as? MainActivity)?.let(ActionMapper(1, 1))
        (activity as? NavigationActivity)?.let(ActionMapper(1, 2))
        super.onDestroyView()
    }

    /** The action that waits for the user's answer (app.textcodec.PayloadEncoder's result). */
    var pendingItem: Any? = null

    /** Goes on with [item]: nothing waits any more, and the action (a Runnable) runs. */
    fun proceedWith(item: Any?) {
        // Cleared before the action runs, so the action sees nothing waiting.
        pendingItem = null
        (item as? Runnable)?.run()
    }

    companion object {
        /**
         * The status strings are compared exactly with orderStatus and are case-sensitive; a
         * status spelled otherwise matches none of them.
         */
        const val PENDING = "pending"
        const val CANCELLED = "cancelled-by-customer"
        const val FINISHED = "finished"
        const val ARRIVED = "customer-arrived"
        /** ClickHandler's action that tells the server the customer has arrived. */
        const val CUSTOMER_ARRIVED_CLICK_ACTION = 16
        /** OrderButtonClickListener's action for any other code: copy the order number. */
        const val COPY_ORDER_NUMBER = 3
    }
}
