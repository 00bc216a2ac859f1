package cartui

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.ixravel.cart.views.CartFragment
import java.util.Date

/** The time picked in the schedule panel becomes the cart's selected time. */
class TimePickerListener(private val fragment: CartFragment) : SingleDateAndTimePicker.OnDateChangedListener {
    override fun onDateChanged(displayed: String, date: Date) {
        fragment.selectedDate = date
    }
}
