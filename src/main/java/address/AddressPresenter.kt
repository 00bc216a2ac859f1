package address

import api.ApiClient
import app.addresses.AddressPresenterBase
import app.relay.ResultHandler
import com.ixravel.addresses.views.AddressesActivity
import com.ixravel.solosdk.api.models.objects.Address
import network.ApiParams
import json.GsonProvider
import org.json.JSONObject

/**
 * The presenter of the addresses screen ([view], an AddressView): the customer's saved addresses, the place
 * predictions of the search box, and the actions of an address row.
 */
class AddressPresenter(@JvmField val view: Any?) : AddressPresenterBase() {
    @JvmField
    val addresses = ArrayList<Address>()

    @JvmField
    val predictions = ArrayList<Any?>()

    @JvmField
    var actions: Any? = null

    /** Asks the server for the customer's addresses again; the screen shows them when they come. */
    fun loadAddresses() = ApiClient.getInstance().fetchAddresses(ApiParams.instance.buildParams(), object : ResultHandler {
        override fun onSuccess(result: Any?) {
            val data = (result as? JSONObject)?.optJSONArray("data") ?: return onError(result)
            addresses.clear()
            for (i in 0 until data.length()) addresses.add(GsonProvider.getGson().fromJson(data.getJSONObject(i).toString(), Address::class.java))
            (view as? AddressesActivity)?.showAddresses(addresses)
        }

        override fun onError(error: Any?) {
            (view as? AddressesActivity)?.dismissDialogs()
        }
    })
}
