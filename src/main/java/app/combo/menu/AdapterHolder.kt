package app.combo.menu

import androidx.recyclerview.widget.RecyclerView

/** Holds a list's adapter until it is made, so that a deferred refresh (DispatchingFunction 0) can reach it. */
class AdapterHolder {
    var adapter: RecyclerView.Adapter<*>? = null
}
