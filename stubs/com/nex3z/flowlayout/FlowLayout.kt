// Stands in for com.nex3z:flowlayout's FlowLayout (not served here): children in rows that wrap, right to left
// when setRtl(true).
package com.nex3z.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Packs visible children into rows that wrap at the view's width, mirrored from the right edge
 * under setRtl(true); unlike the library's FlowLayout, it ignores padding and child spacing.
 */
class FlowLayout(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    private var rtl = false

    fun setRtl(rtl: Boolean) {
        this.rtl = rtl
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        var x = 0
        var y = 0
        var rowHeight = 0
        for (child in (0 until childCount).map { getChildAt(it) }.filter { it.visibility != View.GONE }) {
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            if (x > 0 && x + child.measuredWidth > width) {
                x = 0; y += rowHeight; rowHeight = 0
            }
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        var x = 0
        var y = 0
        var rowHeight = 0
        for (child in (0 until childCount).map { getChildAt(it) }.filter { it.visibility != View.GONE }) {
            if (x > 0 && x + child.measuredWidth > width) {
                x = 0; y += rowHeight; rowHeight = 0
            }
            val left = if (rtl) width - x - child.measuredWidth else x
            child.layout(left, y, left + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
