package cartui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.report.CartBinding
import com.ixravel.R
import com.ixravel.cart.views.CartFragment
import core.AppConfig
import org.json.JSONObject
import presenter.CartPresenterImpl

/**
 * Shows the cart's calculation: subtotal, discount row, total and one row per charge ([charges]: {"name", "amount"};
 * the delivery, minimum-order and tip fees are among them). After a failed calculation the figures are blank.
 */
class ChargesRunnable(
    private val minimumOrderValueFee: Double, private val tipFee: Double, private val fragment: CartFragment,
    private val deliveryCharges: Double, private val isError: Boolean, private val totalDigitalCoupons: Double,
    private val charges: ArrayList<*>,
) : Runnable {
    override fun run() {
        val binding = fragment.binding.d as CartBinding
        val presenter = fragment.cartPresenter as CartPresenterImpl
        binding.totalLoadingView.visibility = View.GONE
        binding.subtotalText.text = if (isError) "" else AppConfig.formatPrice(presenter.subtotal, true)
        binding.totalText.text = if (isError) "" else AppConfig.formatPrice(presenter.getTotal(), true)
        binding.promoDiscountLayout.visibility = if (!isError && presenter.discount > 0) View.VISIBLE else View.GONE
        val rows = fragment.view?.findViewById<LinearLayout>(R.id.charges) ?: return
        rows.removeAllViews()
        if (isError) return
        for (charge in charges.filterIsInstance<JSONObject>()) {
            rows.addView(TextView(rows.context).apply {
                text = charge.optString("name") + ": " + AppConfig.formatPrice(charge.optDouble("amount", 0.0), true)
            })
        }
    }
}
