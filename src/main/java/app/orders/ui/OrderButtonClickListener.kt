/*
 * Routes clicks from an order screen to one of four actions chosen by the constant passed in:
 * cancelling the order through a CancelOrderDialog, reordering through the fragment's presenter,
 * opening LoyaltyActivity, or copying the order number to the clipboard. It reads and writes state
 * on the OrderFragment it is given, including its cancel dialog, binding and presenter.
 */
package app.orders.ui

import android.content.Intent
import android.view.View
import analytics.AnalyticsHolder
import core.AppConfig
import core.AppManager
import app.ui.actions.ActivityDialogAction
import com.ixravel.base.BaseActivity
import com.ixravel.firebase.FirebaseService
import com.ixravel.history.views.OrderFragment
import com.ixravel.loyalty.LoyaltyActivity
import java.util.Collections
import java.util.HashSet

class OrderButtonClickListener(private val fragment: OrderFragment, private val actionType: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            CANCEL_ORDER_CLICK_ACTION -> {
                with(fragment) {
                    if (HashSet<Any?>(Collections.EMPTY_LIST).contains(AppConfig.getFlavor())) {
                        AnalyticsHolder.logger?.run {
                            if (!isDisabled()) {
                                logEvent(null, "cancel_order")
                            }
                        }
                    }
                    // A dialog still showing is dismissed before a new one replaces it in
                    // cancelDialog, so this path leaves at most one open.
                    if (cancelDialog != null) {
                        cancelDialog!!.dismiss()
                    }
                    fragment.cancelDialog = CancelOrderDialog()
                    // Shown through the child fragment manager, so the dialog's parentFragment is
                    // this fragment, which CancelOrderDialog.onAttach checks when the activity is
                    // not the listener.
                    fragment.cancelDialog!!.show(childFragmentManager, null)
                }
            }
            RE_ORDER_CLICK_ACTION -> {
                if (HashSet<Any?>(Collections.EMPTY_LIST).contains(AppConfig.getFlavor())) {
                    AnalyticsHolder.logger?.run {
                        if (!isDisabled()) {
                            logEvent(null, "re_order_this")
                        }
                    }
                }
                // In menu-only mode a translated message is shown instead of reordering.
                if (AppManager.getInstance().getBusinessSettings().attributes.menuOnly) {
                    val menuOnlyMessage = AppManager.getInstance()
                        .getTranslations("menu_only_message", "Sorry, ordering is not available at the moment")
                    FirebaseService.showMessage(
                        fragment.binding.contentLayout.context,
                        menuOnlyMessage
                    )
                } else {
                    fragment.activity?.let {
                        (it as? BaseActivity)?.let(ActivityDialogAction(1, 28))
                    }
                    fragment.ordersPresenter.reorder()
                }
            }
            LOYALTY_ORDER_CLICK_ACTION -> {
                fragment.activity?.let {
                    fragment.startActivity(Intent(it, LoyaltyActivity::class.java))
                }
            }
            else -> {
                // Any action value other than the three constants lands here and copies the order
                // number text; an empty text is skipped by AppConfig.isNotEmpty.
                val id: String = fragment.binding.orderNumberText.text.toString()
                if (AppConfig.isNotEmpty(id)) {
                    fragment.copyToClipboard(id)
                }
            }
        }
    }

    companion object {
        const val LOYALTY_ORDER_CLICK_ACTION = 0
        const val CANCEL_ORDER_CLICK_ACTION = 1
        const val RE_ORDER_CLICK_ACTION = 2
    }
}
