package app.checkout.view

import app.relay.ResultHandler
import com.ixravel.solosdk.api.models.objects.Address
import core.AppManager

/**
 * The answer to deleting [address] (the presenter's copy [newAddress], at [addressIndex] of its delivery or pickup
 * list): it leaves that list and the checkout shows the addresses again; a selected address is cleared too.
 */
class DeleteAddressCallback(
    val presenter: OrderPresenter, val isSelectedAddress: Boolean, val addressIndex: Int, val isDefaultAddress: Boolean,
    val newAddress: Address, val address: Address,
) : ResultHandler {
    override fun onSuccess(result: Any?) {
        val view = presenter.view as CheckoutView
        view.hideLoadingDialog()
        if (!presenter.addresses.remove(newAddress)) presenter.pickupAddresses.remove(newAddress)
        if (isSelectedAddress && AppManager.getInstance().getOrderAddress()?.id == address.id) view.setAddress(null, true)
        view.showText(AppManager.getInstance().getTranslations("address_deleted", "Address deleted"))
    }

    override fun onError(error: Any?) {
        val view = presenter.view as CheckoutView
        view.hideLoadingDialog()
        view.showText(AppManager.getInstance().getTranslations("deleting_address_error"))
    }
}
