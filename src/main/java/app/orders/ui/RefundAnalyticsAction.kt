/*
 * Runs one of several actions against a BaseActivity for an OrderFragment, chosen by actionType.
 * Action 0 logs a Firebase Analytics refund event with the order's items. Action 1 posts an
 * ActivityRunnable to the UI thread. Actions 2 to 4 restyle the timer text with a color and
 * background pair, and any other value uses the same pair as 2.
 */
package app.orders.ui

import android.os.Bundle
import androidx.core.content.ContextCompat
import core.AppManager
import core.AppSettings
import app.ui.tasks.ActivityRunnable
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.base.BaseActivity
import com.ixravel.history.views.OrderFragment
import com.ixravel.solosdk.api.models.objects.MenuItem

class RefundAnalyticsAction(val fragment: OrderFragment, val actionType: Int) :
    (BaseActivity) -> Unit {
    override fun invoke(context: BaseActivity) {
        when (actionType) {
            0 -> {
                // Log the refund event with every item of the order
                val orderItems = fragment.ordersPresenter.orderItems
                val refundAmount = fragment.refundAmount
                val items = ArrayList<Bundle>()
                for (item: MenuItem in orderItems) {
                    val itemBundle = Bundle()
                    itemBundle.putString("item_id", item.id)
                    itemBundle.putString("item_name", item.getName(AppSettings.getInstance().getLanguage()))
                    itemBundle.putDouble("price", item.attributes.price)
                    itemBundle.putLong("quantity", item.attributes.quantity.toLong())
                    items.add(itemBundle)
                }
                val bundle = Bundle()
                // Currency comes from the app's current country, and value is the fragment's
                // refund amount, not a sum of the item prices.
                bundle.putString("currency", AppManager.getInstance().getCountry().currencyCode)
                bundle.putDouble("value", refundAmount)
                bundle.putParcelableArrayList("items", items)
                // Firebase Analytics is obtained from the activity passed to invoke.
                val analytics = FirebaseAnalytics.getInstance(context)
                analytics.logEvent("refund", bundle)
            }
            1 -> {
                context.runOnUiThread(ActivityRunnable(9, context, false, fragment))
            }
            2 -> {
                fragment.binding.timerText.setTextColor(ContextCompat.getColor(context, 2131100889))
                fragment.binding.timerText.background = ContextCompat.getDrawable(context, 2131230933)
            }
            3 -> {
                fragment.binding.timerText.setTextColor(ContextCompat.getColor(context, 2131099680))
                fragment.binding.timerText.background = ContextCompat.getDrawable(context, 2131230931)
            }
            4 -> {
                fragment.binding.timerText.setTextColor(ContextCompat.getColor(context, 2131099825))
                fragment.binding.timerText.background = ContextCompat.getDrawable(context, 2131230932)
            }
            else -> {
                // Same color and background as action 2.
                fragment.binding.timerText.setTextColor(ContextCompat.getColor(context, 2131100889))
                fragment.binding.timerText.background = ContextCompat.getDrawable(context, 2131230933)
            }
        }
    }
}
