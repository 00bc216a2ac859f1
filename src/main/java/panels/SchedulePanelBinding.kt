package panels

import android.view.View

/** The cart's schedule panel: the day card and calendar, the time picker, their labels and the panel's buttons. */
class SchedulePanelBinding(
    val calendarCard: View, val calendarView: View, val cancelButton: View, val confirmButton: View,
    val timePicker: View, val pickDayLabel: View, val pickTimeLabel: View, val scheduleTitle: View,
)
