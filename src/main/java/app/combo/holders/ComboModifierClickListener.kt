package app.combo.holders

import android.view.View
import app.adapters.ModifierAdapter
import app.combo.menu.ComboSelectionState
import app.combo.menu.DispatchingFunction
import com.ixravel.solosdk.api.models.objects.ModifierGroup
import com.ixravel.solosdk.api.models.objects.ModifierItem

/**
 * A tap in a combo modifier row of [adapter] (a ModifierAdapter of type 2). Kind 0, the row: picks or drops the
 * item (a group of one swaps its pick; a fuller group takes no more than its maximum). Kind 1, plus: one more,
 * up to the item's maximum. Then, as the minus button does: redraw, free-modifier flag, visibility rules.
 */
class ComboModifierClickListener(
    private val item: ModifierItem,
    private val adapter: ModifierAdapter,
    private val holder: ComboModifierViewHolder,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val group = adapter.context as ModifierGroup
        val picked = group.modifierItems.firstOrNull { it.id == item.id } ?: return
        val attributes = picked.attributes
        if (kind == 1) {
            if (attributes.quantity >= attributes.maximum) return
            attributes.quantity++
        } else if (attributes.isSelected) {
            attributes.isSelected = false
            attributes.quantity = 0
        } else {
            val maximum = group.attributes.maximum
            if (maximum == 1) {
                group.modifierItems.forEach { it.attributes.isSelected = false; it.attributes.quantity = 0 }
            } else if (maximum > 0 && group.modifierItems.count { it.attributes.isSelected } >= maximum) {
                return
            }
            attributes.isSelected = true
            attributes.quantity = 1
        }
        adapter.notifyDataSetChanged()
        (adapter.extra as ComboSelectionState).updateFreeModifierFlag(group)
        (adapter.listener as DispatchingFunction).invoke()
    }
}
