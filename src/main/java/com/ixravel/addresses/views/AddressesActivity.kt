package com.ixravel.addresses.views

import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import address.AddressPresenter
import address.AddressView
import api.ApiClient
import app.callbacks.MultiCallback
import app.listeners.ClickDispatcher
import app.relay.ResultHandler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixravel.addresses.viewholders.AddressViewHolder
import com.ixravel.base.BaseActivity
import com.ixravel.solosdk.api.models.objects.Address
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerAddressBody
import core.AppManager
import network.ApiParams
import services.AddressService
import session.SessionInfo

/**
 * The customer's addresses, the list half of the addresses screen (AddressActivity, opened from the account, adds its
 * map and is the rows' AddressActions): the saved ones as the server sends them; a row's tap goes by its label to the
 * actions (ClickDispatcher 2), its delete asks first (ClickDispatcher 0) and removes it on the server.
 */
open class AddressesActivity : BaseActivity(), AddressView {
    /** The addresses' presenter (an AddressPresenter); AddressActivity's own `presenter`, its map's, hides it there. */
    @JvmField
    var presenter: Any? = null
    private val rows = AddressesAdapter()
    lateinit var list: RecyclerView

    /** The list over the top of [parent], and the customer's addresses loaded into it. */
    fun listAddresses(parent: FrameLayout) {
        list = RecyclerView(this).apply { layoutManager = LinearLayoutManager(context); adapter = rows }
        parent.addView(list, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.TOP))
        presenter = AddressPresenter(this).also { it.actions = this; showLoadingDialog(); it.loadAddresses() }
    }

    fun showAddresses(addresses: List<Address>) {
        dismissDialogs()
        rows.notifyDataSetChanged()
    }

    /** The address of the list's row [position]. */
    fun address(position: Int): Address = (presenter as AddressPresenter).addresses[position]

    /** Saves the point at [latitude], [longitude] as a new address of the customer; the list loads again (MultiCallback 6). */
    fun saveAddress(latitude: Double, longitude: Double) {
        showLoadingDialog()
        ApiClient.getCustomerClient().createCustomerAddress(CreateCustomerAddressBody("", "Other", "", "", "", "", "",
            "$latitude, $longitude", latitude, longitude, null, null, ""), SessionInfo.customerId(), MultiCallback(presenter, 6))
    }

    /** Removes the address of the row [position] on the server, then from the list; a failure says so. */
    private fun deleteAddress(position: Int) {
        val address = address(position)
        val client = ApiClient.addresses()
        showLoadingDialog()
        val call = (client.service as AddressService).deleteAddress(ApiParams.instance.buildParams(), SessionInfo.customerId(), address.id)
        client.enqueue(call, object : ResultHandler {
            override fun onSuccess(result: Any?) {
                (presenter as AddressPresenter).addresses.remove(address)
                showAddresses((presenter as AddressPresenter).addresses)
            }

            override fun onError(error: Any?) = showError(AppManager.getInstance().getTranslations("deleting_address_error"))
        })
    }

    /** Location settings allow it: the map follows the device again (no map is shown here). */
    fun startLocationUpdates() {}

    override fun showError(message: String) {
        dismissDialogs()
        showAlertDialog("", message)
    }

    fun showMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    /** A row: the address's label and line, and its delete. */
    private inner class AddressesAdapter : RecyclerView.Adapter<AddressViewHolder>() {
        override fun getItemCount() = (presenter as? AddressPresenter)?.addresses?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
            val row = LinearLayout(parent.context)
            row.addView(TextView(row.context), LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
            row.addView(TextView(row.context).apply { text = AppManager.getInstance().getTranslations("delete") })
            return AddressViewHolder(row, presenter, ::deleteAddress).also { row.getChildAt(1).setOnClickListener(ClickDispatcher(0, it, null)) }
        }

        override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
            val address = address(position)
            val text = (holder.itemView as ViewGroup).getChildAt(0) as TextView
            text.text = "${address.attributes.label}: ${address.attributes.line1}"
            holder.itemView.setOnClickListener(ClickDispatcher(2, holder, address))
        }
    }
}
