package bindings

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixravel.R

/**
 * The loyalty QR screen's views (layout activity_loyalty_qr): [params] the QR code, [metadata] the code text,
 * [platform] the countdown row with [extras] its time, [infoText] shown without a countdown, [generator] shown
 * once the code has expired.
 */
class LoyaltyQrBinding(val root: View) {
    val params: ImageView = root.findViewById(R.id.loyaltyQrImage)
    val metadata: TextView = root.findViewById(R.id.loyaltyCodeText)
    val platform: LinearLayout = root.findViewById(R.id.loyaltyTimerLayout)
    val extras: TextView = root.findViewById(R.id.loyaltyTimerText)
    val infoText: TextView = root.findViewById(R.id.loyaltyInfoText)
    val generator: TextView = root.findViewById(R.id.loyaltyExpired)
}
