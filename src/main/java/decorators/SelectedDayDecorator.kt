/*
 * Marks a calendar day only when it equals the settable day field, so changing that field moves
 * the mark.
 */
package decorators

import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator

/** Marks the picked [day] with [drawable]. */
class SelectedDayDecorator : DayViewDecorator {
    var day: CalendarDay? = null
    var drawable: Drawable? = null

    /**
     * While day is null, no calendar day equals it, so nothing is marked.
     */
    override fun shouldDecorate(day: CalendarDay) = day == this.day
}
