package cartoptions

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixravel.cart.adapters.SelectionAdapter

/** A cart option sheet: its list, and the layouts shown with no option picked, with one picked, and its actions. */
class SelectionSheet : BottomSheetDialogFragment() {
    lateinit var adapter: SelectionAdapter
    lateinit var defaultLayout: View
    lateinit var selectionLayout: View
    lateinit var actionLayout: View
}
