// Stands in for the goSell (Tap Payments) SDK's asynchronous-payment screen (a payment SDK not had here): its
// close button (I1, ActionClickListener 16) closes it; no payment is made.
package company.tap.gosellapi.internal.activities

import android.app.Activity
import android.view.View

class AsynchronousPaymentActivity : Activity() {
    companion object {
        @JvmStatic
        fun I1(activity: AsynchronousPaymentActivity, view: View?) = activity.finish()
    }
}
