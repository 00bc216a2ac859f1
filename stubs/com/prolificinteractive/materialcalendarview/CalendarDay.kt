// Stands in for material-calendarview's CalendarDay: the served 1.4.3 is built on the old support library
// (android.support.v4's ViewPager) and java.util dates; 2.x, whose LocalDate API the code calls, is not served.
package com.prolificinteractive.materialcalendarview

import org.threeten.bp.LocalDate

/** A day shown by the calendar. */
data class CalendarDay(val date: LocalDate) {
    companion object {
        /** The day of [date]. */
        @JvmStatic
        fun from(date: LocalDate) = CalendarDay(date)
    }
}
