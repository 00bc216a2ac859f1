// Stands in for material's CollapsingTextHelper (internal there): the typeface of a title drawn in a view.
package textlayout

import android.graphics.Typeface
import android.widget.TextView

/** Keeps the typeface of the title in [view]: updateTypeface takes a new one, recalculate lays the title out with it. */
class TitleTextHelper(private val view: TextView) {
    private var typeface: Typeface? = null

    /** Takes [typeface]; whether it differs from the one in use. */
    fun updateTypeface(typeface: Typeface?): Boolean {
        if (this.typeface == typeface) return false
        this.typeface = typeface
        return true
    }

    /** Lays the title out again with the current typeface (here always, [force] or not). */
    fun recalculate(force: Boolean) {
        view.typeface = typeface
        view.requestLayout()
    }
}
