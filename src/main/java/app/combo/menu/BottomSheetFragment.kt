package app.combo.menu

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet of the combo screens; its close button dismisses it (ActionClickListener 11). */
class BottomSheetFragment : BottomSheetDialogFragment() {
    fun onCloseClicked() = dismiss()
}
