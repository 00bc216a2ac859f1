package listeners;

import android.view.View;

import com.ixravel.menu.viewholders.ModifierItemViewHolderNew;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

import common.ModifierListener;

/**
 * A tap in a ModifierItemViewHolderNew row: passes it to the holder's listener, if set. Actions: 0 the check
 * mark, 1 the row, 3 plus; the (group, modifier, position) constructor is the minus button (2).
 */
public final class ModifierItemClickListener implements View.OnClickListener {
    private final ModifierItemViewHolderNew holder;
    private final ModifierItem modifier;
    private final ModifierGroup group;
    private final int action;

    public ModifierItemClickListener(ModifierItemViewHolderNew holder, ModifierItem modifier, ModifierGroup group, int position, int action) {
        this.holder = holder;
        this.modifier = modifier;
        this.group = group;
        this.action = action;
    }

    public ModifierItemClickListener(ModifierItemViewHolderNew holder, ModifierGroup group, ModifierItem modifier, int position) {
        this(holder, modifier, group, position, 2);
    }

    @Override
    public void onClick(View view) {
        ModifierListener listener = holder.listener;
        if (listener != null) {
            listener.onModifierClick(group, modifier, action);
        }
    }
}
