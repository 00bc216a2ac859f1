// Stands in for material's BottomSheetDialog, whose members that ClickDispatcher.java 19 (a touch outside the sheet)
// and DispatchWrapper (the edge-to-edge insets) reach are private there: the cancel flags, the sheet's container,
// the edge-to-edge callback and the behavior's callbacks (m0).
package sheets

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatDialog

open class SheetDialog(context: Context) : AppCompatDialog(context) {
    @JvmField
    var cancelable = true

    @JvmField
    var cancelOnTouchOutside = true

    /** Whether [cancelOnTouchOutside] was read from the theme (or set) yet. */
    @JvmField
    var cancelOnTouchOutsideChecked = false

    @JvmField
    var container: View? = null

    @JvmField
    var edgeCallback: Any? = null

    @JvmField
    val behavior = Behavior()

    class Behavior {
        @JvmField
        val m0 = ArrayList<Any?>()
    }

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        cancelable = flag
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        cancelOnTouchOutside = cancel
        cancelOnTouchOutsideChecked = true
    }
}
