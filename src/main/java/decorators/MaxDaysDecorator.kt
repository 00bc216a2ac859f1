package decorators

import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import org.threeten.bp.LocalDate

/** Marks (with [drawable]) the days past the last one an order can be scheduled for: today plus [maxDays]. */
class MaxDaysDecorator(val drawable: Drawable?, private val maxDays: Int) : DayViewDecorator {
    override fun shouldDecorate(day: CalendarDay) = day.date.isAfter(LocalDate.now().plusDays(maxDays.toLong()))
}
