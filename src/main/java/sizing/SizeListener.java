package sizing;

import com.ixravel.combo.ComboMealActivity;
import com.ixravel.menu.viewholders.MenuItemDetailsViewHolder;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

import menu.MenuCategoryController;

/** Hears the pick of a size row (and other jobs its owner [target] hands on, by [kind]). Kind 0: the combo screen (target ComboMealActivity) takes the size.
 * Kind 1: the size list of an item's details (target MenuItemDetailsViewHolder): the size becomes the item's one
 * size, the item is repriced and its sizes redrawn. */
public final class SizeListener {
    public final Object target;
    public final int kind;

    public SizeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onSizeClick(ModifierItem size) {
        if (kind == 0) {
            ((ComboMealActivity) target).selectSize(size);
        } else if (kind == 1) {
            MenuItemDetailsViewHolder holder = (MenuItemDetailsViewHolder) target;
            MenuItem item = ((MenuCategoryController) holder.presenter).menuItem;
            for (ModifierItem other : item.getSizes().getModifierItems()) {
                other.getAttributes().setSelected(other == size);
            }
            ((MenuCategoryController) holder.presenter).updateItem(item, -1);
            holder.bindSizes(item);
        }
    }
}
