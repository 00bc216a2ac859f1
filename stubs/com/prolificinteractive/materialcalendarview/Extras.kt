// Stands in for material-calendarview's (see CalendarDay.kt) day-selected listener (s_2), day decorator (i_2) and
// state builder (o_2), under the names the code calls them.
package com.prolificinteractive.materialcalendarview

/** Hears of a day the user picks. */
interface s_2 {
    fun g0(view: MaterialCalendarView, day: CalendarDay)
}

/** Marks the days it decorates. */
interface i_2 {
    fun shouldDecorate(day: CalendarDay): Boolean
}

/** Edits [calendar]'s state: its first (c) and last (d) selectable days, applied by a(). */
class o_2(private val calendar: MaterialCalendarView, state: MaterialCalendarView.State, keepCache: Boolean) {
    @JvmField var c: CalendarDay? = null
    @JvmField var d: CalendarDay? = null

    fun a() {
        calendar.minimumDate = c
        calendar.maximumDate = d
    }
}
