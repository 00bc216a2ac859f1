package loyaltyui

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The sheet where the customer enters points to redeem; [onAction] is the screen that redeems them (the loyalty screen). */
class RedeemPointsSheet : BottomSheetDialogFragment() {
    var onAction: Any? = null
}
