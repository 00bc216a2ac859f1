package com.ixravel.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/** A tab strip whose tabs are centred when they fit, and scroll when they are wider than the strip. */
class CenteringTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {
    init {
        tabMode = MODE_AUTO
        tabGravity = GRAVITY_CENTER
    }
}
