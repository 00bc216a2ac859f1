package cartui

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.report.CartBinding
import com.ixravel.R
import com.ixravel.cart.views.CartFragment
import com.ixravel.curbside.CurbsideFragment
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import core.AppManager
import org.threeten.bp.LocalDate
import presenter.CartPresenterImpl
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The cart screen's buttons, by mode: 0 change vehicle (the customer's cars) and 1 order type (the order type screen), 2 apply
 * or remove the promo code, 3 place order, 6 go to the menu, 7 show promos, 8 remove the Mukafa'a deduction, 9 and 11
 * open the schedule panel, 10 close it, 12 confirm the scheduled time (kept for checkout).
 */
class CartClickListener(private val fragment: CartFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = fragment.binding.d as CartBinding
        val panel = fragment.binding.f as SlidingUpPanelLayout
        when (mode) {
            0 -> CurbsideFragment.open(fragment)
            1 -> NavHostFragment.findNavController(fragment).navigate(R.id.orderTypeFragment)
            2 -> if (binding.promoAppliedLayout.visibility == View.VISIBLE) fragment.resetPromoCode() else CartFragment.applyCoupon(fragment)
            3 -> fragment.logPlaceOrder()
            6 -> NavHostFragment.findNavController(fragment).navigate(R.id.newMenuFragment)
            7 -> (fragment.cartPresenter as CartPresenterImpl).calculateCart(null, "", false, true)
            8 -> {
                AppManager.getInstance().preferences.edit().putFloat("MukafaaTransactionAmount", 0f).apply()
                fragment.update()
            }
            9, 11 -> fragment.openDatePanel()
            10 -> panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
            12 -> {
                panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
                fragment.scheduledDate = fragment.selectedDateText
                fragment.showScheduledTime()
                AppManager.getInstance().setScheduled(scheduledAt(fragment.selectedDateText, fragment.selectedDate))
            }
        }
    }

    /** [day] (yyyy-MM-dd; none: today) at [time]'s hour and minute here, as the instant (UTC) checkout orders for. */
    private fun scheduledAt(day: String?, time: Date?): String {
        val at = Calendar.getInstance().apply { if (time != null) this.time = time }
        val date = day?.let(LocalDate::parse) ?: LocalDate.now()
        at.set(date.year, date.monthValue - 1, date.dayOfMonth, at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE], 0)
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(at.time)
    }
}
