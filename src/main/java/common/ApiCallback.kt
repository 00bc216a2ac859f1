package common

import app.relay.ResultHandler
import com.ixravel.solosdk.api.models.objects.Address
import json.GsonProvider
import org.json.JSONObject
import presenter.CartPresenterImpl

/** Kind 20: the delivery address re-fetched for the cart; its line shows (the one kept, if the call fails). */
class ApiCallback(private val kind: Int, private val presenter: CartPresenterImpl, private val address: Address) : ResultHandler {
    override fun onSuccess(result: Any?) {
        val data = (result as? JSONObject)?.optJSONObject("data") ?: return onError(result)
        show(GsonProvider.getGson().fromJson(data.toString(), Address::class.java))
    }

    override fun onError(error: Any?) = show(address)

    private fun show(address: Address) = presenter.view.updateDeliveryAddress(address.attributes.line1 ?: "")
}
