package app.modifiers

import androidx.recyclerview.widget.DiffUtil
import com.ixravel.solosdk.api.models.objects.ModifierGroup

/** The difference between two lists of modifier groups: the same group has the same id; its content is compared by its items. */
class ItemsDiffCallback(val oldItems: List<*>, val newItems: List<*>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
        (oldItems[oldPosition] as ModifierGroup).id == (newItems[newPosition] as ModifierGroup).id

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
        (oldItems[oldPosition] as ModifierGroup).modifierItems == (newItems[newPosition] as ModifierGroup).modifierItems
}
