package app.loyalty

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import appcore.LoyaltyStore
import com.ixravel.loyalty.LoyaltyQrActivity
import company.tap.gosellapi.internal.activities.ActionRunnable

/**
 * The loyalty QR dialog: here its image, which ActionRunnable (kind 15) fills with [qrData] as a QR code drawn off
 * the main thread; tapped, the code opens on the QR screen with the countdown of its validity.
 */
class LoyaltyDialogFragment : DialogFragment() {
    var qrData: String? = null

    /** The screen that opened the dialog (a LoyaltyActivity); its close button acts on it (ActionClickListener 22). */
    var onAction: Any? = null

    class Binding(val imageView: ImageView)

    var binding: Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).also { image ->
            binding = Binding(image)
            val code = qrData.orEmpty()
            val res = resources
            Thread { image.post(ActionRunnable(15, this, BitmapDrawable(res, LoyaltyQrActivity.qrCode(code, 512)))) }.start()
            val validity = LoyaltyStore.getInstance().getLoyalty()?.attributes?.qrCodeValidity ?: 0
            image.setOnClickListener {
                startActivity(Intent(context, LoyaltyQrActivity::class.java).putExtra("code", code).putExtra("remainingTime", validity * 1000))
            }
        }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
