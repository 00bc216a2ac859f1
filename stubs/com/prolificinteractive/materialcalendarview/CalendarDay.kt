// Stands in for material-calendarview's CalendarDay (the library is not served): a day of the calendar.
package com.prolificinteractive.materialcalendarview

import java.time.LocalDate

/** A day shown by the calendar. */
class CalendarDay(val date: LocalDate)
