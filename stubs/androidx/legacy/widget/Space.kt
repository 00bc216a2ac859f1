// Stands in for androidx.legacy.widget.Space (legacy-support-core-ui is not served): an empty view that only takes room.
package androidx.legacy.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class Space(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    override fun draw(canvas: Canvas) {}
}
