/*
 * Holds one modifier row's positions and group as they were at bind time; on a tap it forwards
 * them, with the action code, to whatever ModifierActions the holder has then.
 */
package listeners;

import android.view.View;

import app.menu.actions.ModifierActions;

import com.ixravel.menu.viewholders.ModifierItemViewHolder;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

/** A tap in a ModifierItemViewHolder row: passes the row and its action to the holder's actions, if set. */
public final class ModifierClickListener implements View.OnClickListener {
    /**
     * These are captured at creation, so a holder that is rebound needs a new listener, or its
     * taps report stale positions.
     */
    private final ModifierItemViewHolder holder;
    private final ModifierItem modifier;
    private final int groupPosition;
    private final ModifierGroup group;
    private final int modifierPosition;
    private final int action;

    public ModifierClickListener(ModifierItemViewHolder holder, ModifierItem modifier, int groupPosition, ModifierGroup group, int modifierPosition, int action) {
        this.holder = holder;
        this.modifier = modifier;
        this.groupPosition = groupPosition;
        this.group = group;
        this.modifierPosition = modifierPosition;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The actions are read at click time, not at construction, so actions set on the holder
        // after binding still get taps; with none set, the tap is dropped.
        ModifierActions actions = holder.actions;
        if (actions != null) {
            actions.onModifierAction(groupPosition, group, modifierPosition, modifier, action);
        }
    }
}
