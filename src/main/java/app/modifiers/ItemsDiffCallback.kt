package app.modifiers

import androidx.recyclerview.widget.DiffUtil
import com.ixravel.solosdk.api.models.objects.ModifierGroup

/**
 * The difference between two lists of modifier groups: the same group has the same id. A group's picks and
 * visibility change in place (the visibility rules hand back the very groups shown), so a group that stays is
 * always drawn again.
 */
class ItemsDiffCallback(val oldItems: List<*>, val newItems: List<*>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
        (oldItems[oldPosition] as ModifierGroup).id == (newItems[newPosition] as ModifierGroup).id

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = false
}
