package decorators

import android.app.Activity
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import org.threeten.bp.LocalDate

/** Marks the days before today, which can't be picked. */
class PastDaysDecorator(val activity: Activity) : DayViewDecorator {
    override fun shouldDecorate(day: CalendarDay) = day.date.isBefore(LocalDate.now())
}
