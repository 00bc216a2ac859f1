// Stands in for the goSell (Tap Payments) SDK's Google Pay row (a payment SDK not had here): a tap (p,
// ActionClickListener 17) is declined, as Google Pay can't be had.
package company.tap.gosellapi.internal.viewholders

import android.view.View
import android.widget.Toast

class GooglePaymentViewHolder(val itemView: View) {
    companion object {
        @JvmStatic
        fun p(holder: GooglePaymentViewHolder, view: View?) =
            Toast.makeText(holder.itemView.context, "Google Pay is not available", Toast.LENGTH_SHORT).show()
    }
}
