package bindings

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

/** The views of a combo item row (layout item_combo_item): its image, title, subtitle and the product-choice group. */
class ItemBinding(
    val root: ConstraintLayout, val groupProductChoice: Group, val image: ImageView, val title: TextView,
    val subtitle: TextView, val kind: Int,
)
