package app.utils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView

/** The views of a combo modifier-group row (layout 2131558686): its item list and its title. */
class ModifierGroupBinding(val root: ConstraintLayout, val itemList: RecyclerView, val titleText: TextView, val kind: Int)
