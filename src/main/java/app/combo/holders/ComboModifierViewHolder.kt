package app.combo.holders

import androidx.recyclerview.widget.RecyclerView
import app.bindings.ComboModifierItemBinding

/** A combo modifier row. */
class ComboModifierViewHolder(val binding: ComboModifierItemBinding) : RecyclerView.ViewHolder(binding.root)
