package com.ixravel.menu.viewholders;

import android.view.View;

import com.ixravel.solosdk.api.models.objects.Ingredient;

/** A tap on an ingredient row (0) or its check box (1): toggles the ingredient, unless it is required (minimum 1). */
public final class IngredientClickListener implements View.OnClickListener {
    private final IngredientViewHolder holder;
    private final Ingredient ingredient;
    private final int kind;

    public IngredientClickListener(IngredientViewHolder holder, Ingredient ingredient, int kind) {
        this.holder = holder;
        this.ingredient = ingredient;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (ingredient.getAttributes().getMinimum() != 1 && holder.presenter != null) {
            holder.presenter.setIngredientSelected(ingredient.getAttributes().isSelected(), ingredient);
        }
    }
}
