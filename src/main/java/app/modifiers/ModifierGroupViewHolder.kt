package app.modifiers

import androidx.recyclerview.widget.RecyclerView
import app.utils.ModifierGroupBinding

/** A row of the combo's modifier groups: the group's title and its item list ([binding]). */
class ModifierGroupViewHolder(val binding: ModifierGroupBinding) : RecyclerView.ViewHolder(binding.root)
