/*
 * Lists the checkout items as "quantity × name" lines and offers two payment buttons. Both buttons
 * call place, which builds the order's attributes from AppManager's cart state and sends them to
 * OrderApi.createOrder with this activity as the result handler. onSuccess runs later and reads
 * the byCard flag to choose between the payment screen and the confirmation dialog. That is why
 * place sets the flag before the call goes out.
 */
package com.ixravel.checkout

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import api.ApiClient
import app.relay.ResultHandler
import com.ixravel.R
import com.ixravel.base.BaseActivity
import com.ixravel.payment.views.OrderDialogFragment
import com.ixravel.payment.views.PaymentActivity
import com.ixravel.solosdk.api.models.objects.OrderType
import com.ixravel.util.handler.ErrorHandler
import core.AppConfig
import core.AppManager
import core.AppSettings
import endpoints.OrderApi
import helpers.AppHelpers
import json.GsonProvider
import network.ApiParams
import org.json.JSONObject
import presenter.CartPresenterImpl

/**
 * The checkout screen, which the cart's PLACE ORDER opens: the items ordered and how they are paid. Paying at the
 * store places the order on the server and confirms it (OrderDialogFragment; its closing ends this screen); paying by
 * card places it unpaid and opens the payment screen with it. The back button goes back (ClickDispatcher 11).
 */
class CheckoutActivity : BaseActivity(), ResultHandler {
    private var byCard = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)
        val language = AppSettings.getInstance().getLanguage()
        findViewById<TextView>(R.id.checkoutItems).text = AppManager.getInstance().getCheckoutItems()
            .joinToString("\n") { AppConfig.localizeNumber(it.attributes.quantity.toString()) + " × " + it.getName(language) }
        AppHelpers.setTranslatedText("pay_at_the_store_caps", "PAY AT THE STORE", findViewById(R.id.checkoutCash))
        AppHelpers.setTranslatedText("pay_by_card_caps", "PAY BY CARD", findViewById(R.id.checkoutCard))
        findViewById<View>(R.id.checkoutCash).setOnClickListener { place(false) }
        findViewById<View>(R.id.checkoutCard).setOnClickListener { place(true) }
        // Watches only this activity's own fragments, not nested ones. When the confirmation
        // dialog detaches, the checkout screen finishes.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                if (f is OrderDialogFragment) finish()
            }
        }, false)
    }

    /** Places the order: the checkout items with their notes, the cart's code, campaign, notes and schedule. */
    private fun place(card: Boolean) {
        byCard = card
        showLoadingDialog()
        val app = AppManager.getInstance()
        val items = app.getCheckoutItems()
        // cartAttributes must return an object holding an "items" array with one entry per
        // checkout item, in the same order, because the loop below pairs lines and items by index.
        val attributes = CartPresenterImpl.cartAttributes(items, app.getCouponCode(), app.getCampaign())
            .put("notes", app.getCartNotes()).put("scheduled-at", app.getScheduledAt()).put("payment-method", if (card) "card" else "cash")
        if (app.getOrderType() == OrderType.DINE_IN) attributes.put("table-number", app.getDineInTableNumber())
        // JSONObject.put with a null value drops the key, so an order with no curbside info goes
        // out without customer-car.
        if (app.getOrderType() == OrderType.CURBSIDE) attributes.put("customer-car", app.curbsideInfo()?.id)
        val lines = attributes.getJSONArray("items")
        // Line i gets item i's notes and its name, as the JSON object that Gson makes of the
        // item's name.
        items.forEachIndexed { i, item ->
            lines.getJSONObject(i).put("name", JSONObject(GsonProvider.getGson().toJson(item.attributes.name))).put("notes", item.attributes.notes)
        }
        val client = ApiClient.getInstance()
        client.enqueue((client.service as OrderApi).createOrder(ApiParams.instance.buildParams(), ApiClient.jsonApiBody("orders", attributes)), this)
    }

    override fun onSuccess(result: Any?) {
        dismissDialogs()
        // A reply without a data object goes to onError, which shows the error alert.
        val order = (result as? JSONObject)?.optJSONObject("data") ?: return onError(result)
        // For card payment, the created order goes to the payment screen as a JSON string extra.
        // Otherwise the dialog confirms the order and is told whether it is scheduled.
        if (byCard) startActivity(Intent(this, PaymentActivity::class.java).putExtra("order", order.toString()))
        else OrderDialogFragment().also { it.scheduled = AppManager.getInstance().isScheduled() }.show(supportFragmentManager, "order")
    }

    override fun onError(error: Any?) {
        dismissDialogs()
        showAlertDialog("", ErrorHandler.getErrorMessage(error, AppManager.getInstance().getTranslations("an_error_occurred", "An error occurred"), null))
    }
}
