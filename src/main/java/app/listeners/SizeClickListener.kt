package app.listeners

import android.view.View
import app.sizes.SizeViewHolder
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.ModifierItem

/** Kind 2: a tap on the combo size at [position] picks it (the others are unpicked) and tells the row's resolver. */
class SizeClickListener(val position: Int, val kind: Int, val size: ModifierItem, val holder: SizeViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        (holder.state.menuItem as MenuItem).sizes.modifierItems.forEach { it.attributes.isSelected = it === size }
        holder.bindingAdapter?.notifyDataSetChanged()
        holder.resolver?.resolve(size)
    }
}
