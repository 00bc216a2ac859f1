// Stands in for a Material component's window-insets holder (origin unclear, not served): the bottom, left and right
// system insets, applied to its view as padding.
package insets

import android.view.View

class InsetsHolder(private val view: View) {
    var bottomInset = 0
    var leftInset = 0
    var rightInset = 0

    fun updatePadding() = view.setPadding(leftInset, view.paddingTop, rightInset, bottomInset)
}
