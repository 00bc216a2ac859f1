package layouts

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of a screen that is one list (R.layout.fragment_popular_now). */
class ListHolder(val root: ConstraintLayout, val list: RecyclerView)
