// Stands in for material's BottomSheetDialog.EdgeToEdgeCallback (private there): pads the sheet's container by the
// system bars' insets and lays the window out behind them.
package sheet

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsCompat

class EdgeToEdgeHandler(private val container: View?, private val insets: WindowInsetsCompat) {
    fun applyTo(window: Window?) {
        container?.setPadding(0, insets.systemWindowInsetTop, 0, 0)
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}
