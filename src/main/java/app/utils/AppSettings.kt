package app.utils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView

/** The views of a combo modifier-group row (layout 2131558686): its item list and its title. */
class AppSettings(val root: ConstraintLayout, val firstView: RecyclerView, val secondView: TextView, val kind: Int)
