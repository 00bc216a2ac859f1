package decorators

import android.app.Activity
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.i_2
import org.threeten.bp.LocalDate

/** Marks the days before today, which can't be picked. */
class PastDaysDecorator(val activity: Activity) : i_2 {
    override fun shouldDecorate(day: CalendarDay) = day.date.isBefore(LocalDate.now())
}
