package itemdetails

import androidx.fragment.app.DialogFragment
import handlers.ActionHandler

/**
 * A menu item's details as a dialog; [isEditing] while its picks are being edited. With a current order, saving
 * the edit clears the cart and closes the dialog through [listener] (ClickHandler kind 6).
 */
class ItemDetailsDialog : DialogFragment() {
    var isEditing = false
    var listener: ActionHandler? = null
}
