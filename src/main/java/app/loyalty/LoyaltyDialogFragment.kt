package app.loyalty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment

/** The loyalty QR dialog (names.md A22): here its image, which b_2 (kind 15) fills. */
class LoyaltyDialogFragment : DialogFragment() {
    class Binding(val imageView: ImageView)

    var binding: Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).also { binding = Binding(it) }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
