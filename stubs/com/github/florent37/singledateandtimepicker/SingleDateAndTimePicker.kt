// Stands in for SingleDateAndTimePicker (com.github.florent37), which is not served: a wheel date/time picker whose
// listener list carries the name the code calls (j). It keeps the date it starts at and draws no wheel.
package com.github.florent37.singledateandtimepicker

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import java.util.Date
import java.util.Locale

class SingleDateAndTimePicker(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    interface OnDateChangedListener {
        fun onDateChanged(displayed: String, date: Date)
    }

    @JvmField val j = ArrayList<OnDateChangedListener>()

    /** The date the wheels show (setDefaultDate). */
    var date: Date = Date()
        private set

    fun setDefaultDate(date: Date?) {
        if (date != null) this.date = date
    }

    /** The wheels' locale, clock, columns, colours, text size and font: no wheel is drawn. */
    fun setCustomLocale(locale: Locale) {}
    fun setIsAmPm(amPm: Boolean) {}
    fun setDisplayDays(display: Boolean) {}
    fun setDisplayMonths(display: Boolean) {}
    fun setDisplayYears(display: Boolean) {}
    fun setSelectorColor(color: Int) {}
    fun setTextColor(color: Int) {}
    fun setSelectedTextColor(color: Int) {}
    fun setTextSize(size: Int) {}
    fun setTypeface(typeface: Typeface) {}
}
