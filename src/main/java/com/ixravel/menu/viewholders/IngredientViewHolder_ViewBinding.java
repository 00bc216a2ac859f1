/*
 * Fills the five view fields of an IngredientViewHolder from its item view, looking each one up by
 * id and casting it to the field's type. ButterKnife's required-view lookups throw when an id is
 * missing, so a layout lacking any of these views fails here rather than later inside bind.
 */
package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class IngredientViewHolder_ViewBinding implements Unbinder {
    public IngredientViewHolder_ViewBinding(IngredientViewHolder ingredientViewHolder, View view) {
        ingredientViewHolder.container = (ConstraintLayout) Utils.findRequiredViewAsType(view, 2131362329, "field 'container'", ConstraintLayout.class);
        ingredientViewHolder.check = (CheckBox) Utils.castView(Utils.findRequiredView(view, 2131362233, "field 'check'"), 2131362233, "field 'check'", CheckBox.class);
        ingredientViewHolder.image = (ImageView) Utils.castView(Utils.findRequiredView(view, 2131362773, "field 'image'"), 2131362773, "field 'image'", ImageView.class);
        ingredientViewHolder.name = (TextView) Utils.castView(Utils.findRequiredView(view, 2131363141, "field 'name'"), 2131363141, "field 'name'", TextView.class);
        ingredientViewHolder.price = (TextView) Utils.castView(Utils.findRequiredView(view, 2131363440, "field 'price'"), 2131363440, "field 'price'", TextView.class);
    }

    /**
     * Does nothing, so the holder keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
