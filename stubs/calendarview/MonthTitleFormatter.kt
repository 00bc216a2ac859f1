// Stands in for material-calendarview's TitleFormatter (see CalendarDay.kt for why the library isn't used), which PayloadEncoder implements.
package calendarview

import com.prolificinteractive.materialcalendarview.CalendarDay

/** Gives the title shown over a month. */
interface MonthTitleFormatter {
    fun formatTitle(day: CalendarDay): CharSequence
}
