// Stands in for AndroidSlidingUpPanel's SlidingUpPanelLayout: the served 3.4.0 is built on the old support library
// (android.support.v4 and v7), which is not served. The first child is the content; the second, the panel, shows while
// expanded or anchored.
package com.sothree.slidinguppanel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class SlidingUpPanelLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    enum class PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    interface PanelSlideListener {
        fun onPanelSlide(panel: View, slideOffset: Float)
        fun onPanelStateChanged(panel: View, previousState: PanelState, newState: PanelState)
    }

    private val listeners = ArrayList<PanelSlideListener>()
    private var state = PanelState.COLLAPSED

    fun addPanelSlideListener(listener: PanelSlideListener) {
        listeners.add(listener)
    }

    fun getPanelState() = state

    fun setPanelState(newState: PanelState) {
        val panel = getChildAt(1) ?: return
        val previous = state
        state = newState
        panel.visibility = if (newState == PanelState.EXPANDED || newState == PanelState.ANCHORED) View.VISIBLE else View.GONE
        listeners.forEach { it.onPanelStateChanged(panel, previous, newState) }
    }
}
