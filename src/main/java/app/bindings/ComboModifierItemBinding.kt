package app.bindings

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of a combo modifier row (layout viewholder_modifieritem), as ModifierAdapter looks them up. */
class ComboModifierItemBinding {
    lateinit var root: CardView
    lateinit var selectionIcon: ImageView
    lateinit var container: LinearLayout
    lateinit var image: ImageView
    lateinit var name: TextView
    lateinit var quantity: TextView
    lateinit var quantityLayout: ConstraintLayout
    lateinit var minusButton: ImageButton
    lateinit var plusButton: ImageButton
}
