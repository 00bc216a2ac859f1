package app.report

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.ixravel.R

/** The binding of a combo size row (R.layout.item_combo_size): check, name and price. */
class SizeItemBinding(root: View) : ViewDataBinding(root) {
    val checkView: CompoundButton = root.findViewById(R.id.checkView)
    val nameText: TextView = root.findViewById(R.id.nameText)
    val priceText: TextView = root.findViewById(R.id.priceText)
}
