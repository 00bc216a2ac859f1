package com.ixravel.menu.viewholders;

import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

import app.menu.actions.ModifierActions;
import menu.MenuCategoryController;

import java.util.Map;

/**
 * Hears the modifier rows of an item's details (kind 4, target the details holder): once a pick changed, the
 * item is repriced and the group's row redrawn, with its FREE mark while no pick is charged.
 */
public final class ModifierGroupsListener implements ModifierActions {
    private final int kind;
    private final MenuItemDetailsViewHolder holder;
    private final MenuItem item;

    public ModifierGroupsListener(int kind, MenuItemDetailsViewHolder holder, MenuItem item) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onModifierAction(int groupPosition, ModifierGroup group, int modifierPosition, ModifierItem modifier, int action) {
        ((MenuCategoryController) holder.presenter).updateItem(item, -1);
        // The group's flag (its FREE mark gone) is set once its picks pass the free ones, as the combo screen counts.
        int picked = 0;
        for (ModifierItem each : group.getModifierItems()) {
            if (each.getAttributes().isSelected()) picked += each.getAttributes().getQuantity();
        }
        ((Map<Integer, Boolean>) holder.modifierGroupsAdapter.extra).put(groupPosition, picked > group.getAttributes().getFreeModifiersCount());
        holder.modifierGroupsAdapter.notifyItemChanged(groupPosition);
    }
}
