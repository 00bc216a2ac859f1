// Stands in for material-calendarview's (see CalendarDay.kt) day-selected listener and day decorator.
package com.prolificinteractive.materialcalendarview

/** Hears of a day the user picks. */
interface OnDateSelectedListener {
    fun onDateSelected(view: MaterialCalendarView, day: CalendarDay)
}

/** Marks the days it decorates. */
interface DayViewDecorator {
    fun shouldDecorate(day: CalendarDay): Boolean
}
