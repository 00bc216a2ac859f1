package bindings

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixravel.R

/**
 * The loyalty QR screen's views (layout activity_loyalty_qr): the QR code and its code text, the countdown row with
 * its time, [infoText] shown without a countdown, [expiredText] shown once the code has expired.
 */
class LoyaltyQrBinding(val root: View) {
    val qrImage: ImageView = root.findViewById(R.id.loyaltyQrImage)
    val codeText: TextView = root.findViewById(R.id.loyaltyCodeText)
    val timerLayout: LinearLayout = root.findViewById(R.id.loyaltyTimerLayout)
    val timerText: TextView = root.findViewById(R.id.loyaltyTimerText)
    val infoText: TextView = root.findViewById(R.id.loyaltyInfoText)
    val expiredText: TextView = root.findViewById(R.id.loyaltyExpired)
}
