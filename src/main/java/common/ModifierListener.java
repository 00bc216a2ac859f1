package common;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.actions.ModifierActions;
import menu.MenuCategoryController;

import com.ixravel.menu.adapters.ComboModifiersGroupListAdapter;

import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

/**
 * Applies a tap in a modifier row to the group, then redraws row [position] of [target] when it is a list
 * adapter. Kind 1: the rows of a modifier-group list, target that list's adapter and position the group's row (the
 * combo's own groups, a ComboModifiersGroupListAdapter: the combo is repriced).
 * Kind 2: the rows of one group of an item's details, target the group row's actions and position its row.
 */
public final class ModifierListener {
    public final Object target;
    public final int position;
    public final int kind;

    public ModifierListener(Object target, int position, int kind) {
        this.target = target;
        this.position = position;
        this.kind = kind;
    }

    /**
     * Action 0 or 1 toggles the pick: a group of at most one swaps its pick, a larger group takes it while it
     * has room (a maximum of 0 has no limit). Action 2 lowers the quantity down to 1, action 3 raises it up to
     * the modifier's maximum.
     */
    public void onModifierClick(ModifierGroup group, ModifierItem modifier, int action) {
        ModifierItem.Attributes picked = modifier.getAttributes();
        if (action == 2) {
            picked.setQuantity(Math.max(1, picked.getQuantity() - 1));
        } else if (action == 3) {
            picked.setQuantity(Math.min(picked.getMaximum(), picked.getQuantity() + 1));
        } else if (picked.isSelected()) {
            picked.setSelected(false);
            picked.setQuantity(0);
        } else {
            int maximum = group.getAttributes().getMaximum();
            int count = 0;
            for (ModifierItem other : group.getModifierItems()) {
                if (maximum == 1) {
                    other.getAttributes().setSelected(false);
                    other.getAttributes().setQuantity(0);
                } else if (other.getAttributes().isSelected()) {
                    count++;
                }
            }
            if (maximum > 0 && count >= maximum) {
                return;
            }
            picked.setSelected(true);
            picked.setQuantity(1);
        }
        if (target instanceof ModifierActions) {
            ((ModifierActions) target).onModifierAction(position, group, group.getModifierItems().indexOf(modifier), modifier, action);
        }
        if (target instanceof RecyclerView.Adapter) {
            ((RecyclerView.Adapter<?>) target).notifyItemChanged(position);
        }
        if (target instanceof ComboModifiersGroupListAdapter) {
            MenuCategoryController presenter = (MenuCategoryController) ((ComboModifiersGroupListAdapter) target).callback;
            presenter.updateItem(presenter.menuItem, -1);
        }
    }
}
