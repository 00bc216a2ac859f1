// Stands in for material-calendarview's TitleFormatter (the library is not served), which PayloadEncoder implements.
package calendarview

import com.prolificinteractive.materialcalendarview.CalendarDay

/** Gives the title shown over a month. */
interface MonthTitleFormatter {
    fun formatTitle(day: CalendarDay): CharSequence
}
