package combo

import android.view.View
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem
import com.ixravel.solosdk.api.models.objects.ModifierItem
import combomodels.ComboItem

/** Kind 0: a tap on the combo item row at [position] picks or unpicks its item, and the list shows it. */
class ComboItemClickListener(val position: Int, val kind: Int, val holder: ComboModifierViewHolder, val item: ComboItem) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (val obj = item.obj) {
            is ModifierItem -> obj.attributes.isSelected = !obj.attributes.isSelected
            is ComponentModifierItem -> obj.selected = !obj.selected
        }
        holder.bindingAdapter?.notifyItemChanged(position)
    }
}
