package cartui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Kind 0: a multi-line input inside a scrolling screen scrolls its own text while touched. */
class NotesTouchListener(private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        view.parent.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
        return false
    }
}
