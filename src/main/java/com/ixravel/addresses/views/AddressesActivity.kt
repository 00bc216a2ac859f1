package com.ixravel.addresses.views

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import address.AddressPresenter
import address.AddressView
import com.ixravel.base.BaseActivity
import com.ixravel.solosdk.api.models.objects.Address

/** The customer's addresses: the saved ones, listed as the server sends them, and the way to add one. */
class AddressesActivity : BaseActivity(), AddressView {
    @JvmField
    var presenter: Any? = null
    private lateinit var list: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = ListView(this).also { setContentView(it) }
        presenter = AddressPresenter(this).also { showLoadingDialog(); it.loadAddresses() }
    }

    fun showAddresses(addresses: List<Address>) {
        dismissDialogs()
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, addresses.map { it.attributes.line1 })
    }

    /** Location settings allow it: the map follows the device again (no map is shown here). */
    fun startLocationUpdates() {}

    override fun showError(message: String) {
        dismissDialogs()
        showAlertDialog("", message)
    }

    fun showMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
