// Stands in for material-calendarview's MaterialCalendarView (see CalendarDay.kt for why the library isn't used), with
// its members under the names the code calls: it keeps the selection, range, decorators and listener the cart sets,
// and draws its arrows and an empty month pager.
package com.prolificinteractive.materialcalendarview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import org.threeten.bp.LocalDate
import p.U0

class MaterialCalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /** The previous- and next-month arrows and the month pager. */
    @JvmField val c = ImageView(context)
    @JvmField val d = ImageView(context)
    @JvmField val e = ViewPager(context)

    /** The calendar's state (the library's state()). */
    @JvmField val M = State(this)

    /** The day decorators, and the month adapter that draws with them. */
    @JvmField val k = ArrayList<DayViewDecorator>()
    @JvmField val f = Pager()

    var listener: OnDateSelectedListener? = null
    var selectedDate: CalendarDay? = null
    var minimumDate: CalendarDay? = null
    var maximumDate: CalendarDay? = null
    var weekDayLabels: U0? = null

    init {
        addView(c)
        addView(e)
        addView(d)
    }

    /** The state's builder reads the calendar it belongs to from [g]. */
    class State(@JvmField val g: MaterialCalendarView)

    /** Edits [calendar]'s state: its first and last selectable days, applied by commit(). */
    class StateBuilder(private val calendar: MaterialCalendarView, state: State, keepCache: Boolean) {
        @JvmField var minimumDate: CalendarDay? = null
        @JvmField var maximumDate: CalendarDay? = null

        fun commit() {
            calendar.minimumDate = minimumDate
            calendar.maximumDate = maximumDate
        }
    }

    inner class Pager {
        @JvmField var r: List<DayViewDecorator> = k

        /** Redraws the days with the decorators (invalidateDecorators). */
        fun m() = invalidate()
    }

    fun setOnDateChangedListener(listener: OnDateSelectedListener?) {
        this.listener = listener
    }

    fun setSelectedDate(date: LocalDate?) {
        selectedDate = date?.let(::CalendarDay)
    }

    fun setWeekDayFormatter(formatter: U0) {
        weekDayLabels = formatter
    }

    fun setLeftArrow(icon: Int) = c.setImageResource(icon)

    fun setRightArrow(icon: Int) = d.setImageResource(icon)

    /** Which other months' days a month shows, and the day, header and week-day text styles: no month is drawn. */
    fun setShowOtherDates(flags: Int) {}

    fun setDateTextAppearance(style: Int) {}

    fun setHeaderTextAppearance(style: Int) {}

    fun setWeekDayTextAppearance(style: Int) {}
}
