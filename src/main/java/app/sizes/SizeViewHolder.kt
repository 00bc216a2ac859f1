package app.sizes

import androidx.recyclerview.widget.RecyclerView
import app.combo.menu.ComboSelectionState
import app.report.SizeItemBinding
import app.resolver.ResolverWrapper

/** A row of a combo's size list ([binding]); a pick is told to [resolver]. */
class SizeViewHolder(val binding: SizeItemBinding, val state: ComboSelectionState) : RecyclerView.ViewHolder(binding.root) {
    var resolver: ResolverWrapper? = null
}
