package app.orders.presenter

import app.orders.OrdersPresenter
import app.relay.ResultHandler
import com.ixravel.solosdk.api.models.objects.OrderDetails
import com.ixravel.util.handler.ErrorHandler
import core.AppManager
import org.json.JSONObject

/**
 * Hands an order call's answer ({"data": order}) to the presenter's screen. Kind 0: the order loaded; 2: it was
 * cancelled, or the server refused and the order is loaded again.
 */
class PresenterCallback(private val presenter: OrdersPresenter, private val kind: Int) : ResultHandler {
    override fun onSuccess(result: Any?) {
        val data = (result as? JSONObject)?.optJSONObject("data") ?: return onError(result)
        presenter.order = OrderDetails.parse(data)
        when (kind) {
            2 -> presenter.view?.showOrderCancelled(presenter.order)
            else -> presenter.view?.showOrder(presenter.order)
        }
    }

    override fun onError(error: Any?) {
        presenter.view?.showError(ErrorHandler.getErrorMessage(error,
            AppManager.getInstance().getTranslations("retrieving_order_details_error", "Could not load the order"), null))
        // A refused cancel: the order is shown again as the server has it now.
        if (kind == 2) presenter.fetchOrders(1, -1, false, true)
    }
}
