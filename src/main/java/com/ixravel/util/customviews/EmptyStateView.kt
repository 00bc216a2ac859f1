package com.ixravel.util.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** What a list shows when it has nothing: an icon, a title and a description, one under the other. */
class EmptyStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val icon = ImageView(context)
    private val title = TextView(context).apply { textSize = 18f }
    private val description = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        listOf(icon, title, description).forEach { addView(it) }
    }

    fun setEmptyStateIcon(drawableId: Int) = icon.setImageResource(drawableId)

    fun setTitle(text: String) {
        title.text = text
    }

    fun setDescription(text: String) {
        description.text = text
    }
}
