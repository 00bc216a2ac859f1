/*
 * Sets or tests a view's visibility; hide uses GONE, so the view also gives up its layout space.
 */
package viewutils

import android.view.View

/** Show/hide helpers. */
object ViewUtils {
    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE
}
