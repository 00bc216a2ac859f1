package app.loyalty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment

/** The loyalty QR dialog (names.md A22): here its image, which b_2 (kind 15) fills from [qrData]. */
class LoyaltyDialogFragment : DialogFragment() {
    var qrData: String? = null

    /** The screen that opened the dialog (a LoyaltyActivity); its close button acts on it (ActionClickListener 22). */
    var onAction: Any? = null

    class Binding(val imageView: ImageView)

    var binding: Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).also { binding = Binding(it) }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
