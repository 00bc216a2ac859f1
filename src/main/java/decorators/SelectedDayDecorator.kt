package decorators

import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.i_2

/** Marks the picked [day] with [drawable]. */
class SelectedDayDecorator : i_2 {
    var day: CalendarDay? = null
    var drawable: Drawable? = null

    override fun shouldDecorate(day: CalendarDay) = day == this.day
}
