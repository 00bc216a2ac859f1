package views

import android.view.View
import android.view.ViewGroup

/** View lookups for hand-written bindings. */
object ViewLookup {
    /** The view with [id] among [view]'s descendants (not [view] itself), or null. */
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? {
        if (view !is ViewGroup) return null
        for (i in 0 until view.childCount) {
            view.getChildAt(i).findViewById<View>(id)?.let { return it }
        }
        return null
    }
}
