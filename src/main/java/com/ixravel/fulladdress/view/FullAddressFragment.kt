package com.ixravel.fulladdress.view

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import sizing.SizeListener

/** The full address form, a bottom sheet (argument "fromAccount"; [listener] hears from it). */
class FullAddressFragment : BottomSheetDialogFragment() {
    var listener: SizeListener? = null

    /** The address the form was given (e.g. one picked on the map). */
    var address: String? = null

    companion object {
        fun newInstance(fromAccount: Boolean, listener: SizeListener): FullAddressFragment =
            FullAddressFragment().apply {
                arguments = Bundle().apply { putBoolean("fromAccount", fromAccount) }
                this.listener = listener
            }

        /** [fragment]'s form gets [address]. */
        @JvmStatic
        fun onAddressResult(fragment: FullAddressFragment, address: String) {
            fragment.address = address
        }
    }
}
