package itemdetails

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A menu item's details as a bottom sheet; [isEditing] while its picks are being edited (ClickHandler kind 5). */
class ItemDetailsSheet : BottomSheetDialogFragment() {
    var isEditing = false
}
