package cartoptions

import android.view.View
import androidx.fragment.app.DialogFragment
import com.ixravel.cart.adapters.SelectionAdapter
import handlers.ActionHandler

/** A cart option dialog (as SelectionSheet); a reset also runs [actionHandler] when there is one (ClickDispatcher 10). */
class SelectionDialog : DialogFragment() {
    lateinit var adapter: SelectionAdapter
    lateinit var defaultLayout: View
    lateinit var selectionLayout: View
    lateinit var actionLayout: View

    @JvmField
    var actionHandler: ActionHandler? = null
}
