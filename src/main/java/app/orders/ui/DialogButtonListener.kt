/*
 * Handles the yes and no buttons of CancelOrderDialog, chosen by the action constant. Both dismiss
 * the dialog first. Yes then treats the dialog's listener as an OrderFragment, shows an activity
 * dialog action and sends a cancel request for the presenter's current order, with
 * PresenterCallback receiving the response.
 */
package app.orders.ui

import android.view.View
import api.ApiClient
import endpoints.OrderApi
import network.ApiParams
import app.orders.presenter.PresenterCallback
import app.ui.actions.ActivityDialogAction
import com.ixravel.base.BaseActivity
import com.ixravel.history.views.OrderFragment

class DialogButtonListener(private val dialog: CancelOrderDialog, private val actionType: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            BUTTON_YES -> {
                dialog.dismiss()
                (dialog.listener
                    ?: throw Error("onAction should not be null")).run {
                    // The listener is cast to OrderFragment, so any other CancelActionListener
                    // host throws ClassCastException here.
                    with(this as OrderFragment) {
                        activity?.let {
                            (it as? BaseActivity)?.let(ActivityDialogAction(1, 26))
                        }

                        // Send the cancel request for the current order
                        val presenter = ordersPresenter
                        val apiClient = ApiClient.getInstance()
                        val orderId = presenter.order.id
                        val callback = PresenterCallback(presenter, 2)
                        val params = ApiParams.instance.buildParams()
                        apiClient.enqueue((apiClient.service as OrderApi).cancelOrder(params, orderId), callback)
                    }
                }
            }
            else -> {
                dialog.dismiss()
                // The no button only dismisses; a null listener still raises an Error after the
                // dismiss.
                if (dialog.listener == null) throw Error("onAction should not be null")
            }
        }
    }

    companion object {
        const val BUTTON_YES = 0
        const val BUTTON_NO = 1
    }
}
