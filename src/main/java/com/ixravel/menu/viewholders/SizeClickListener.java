package com.ixravel.menu.viewholders;

import android.view.View;

import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

import menu.MenuCategoryController;

/** A tap on a size card of the item details: picks the size whose id is the card's tag, reprices and redraws. */
public final class SizeClickListener implements View.OnClickListener {
    private final MenuItemDetailsViewHolder holder;

    public SizeClickListener(MenuItemDetailsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MenuCategoryController presenter = (MenuCategoryController) holder.presenter;
        MenuItem item = presenter.menuItem;
        for (ModifierItem size : item.getSizes().getModifierItems()) {
            size.getAttributes().setSelected(String.valueOf(size.getId()).equals(view.getTag()));
        }
        presenter.updateItem(item, -1);
        holder.bindSizes(item);
    }
}
