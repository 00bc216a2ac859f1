package itemdetails

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import handlers.ActionHandler

/**
 * A menu item's details as a bottom sheet; [isEditing] while its picks are being edited. With a current order,
 * saving the edit clears the cart and closes the sheet through [listener] (ClickHandler kind 5).
 */
class ItemDetailsSheet : BottomSheetDialogFragment() {
    var isEditing = false
    var listener: ActionHandler? = null
}
